/*
 * Pairs a callback with a branch number so that several call sites can share one callback type.
 * Variants 0 to 3, 5, 6 and any other value run the action and return Unit. Only variant 4 hands
 * the action to SimpleDialogElementUIKt.j and returns that result, without invoking the action
 * here.
 */
package app.compose.wrappers;

import com.stripe.android.ui.core.elements.SimpleDialogElementUIKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionWrapper implements Function0 {
   public final int variant;
   public final Function0 action;

   public DialogActionWrapper(int variant, Function0 action) {
      this.variant = variant;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
         case 0:
            this.action.invoke();
            return Unit.INSTANCE;
         case 1:
            this.action.invoke();
            return Unit.INSTANCE;
         case 2:
            this.action.invoke();
            return Unit.INSTANCE;
         case 3:
            this.action.invoke();
            return Unit.INSTANCE;
         case 4:
            return SimpleDialogElementUIKt.j(this.action);
         case 5:
            this.action.invoke();
            return Unit.INSTANCE;
         case 6:
            this.action.invoke();
            return Unit.INSTANCE;
         default:
            this.action.invoke();
            return Unit.INSTANCE;
      }
   }
}

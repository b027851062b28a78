/*
 * Runs the wrapped callback and returns Unit for every variant except 1. Variant 1 hands the
 * callback to UpdateCardScreenKt.b and returns that call's result instead of invoking the callback
 * directly.
 */
package app.compose.wrappers;

import com.stripe.android.link.ui.updatecard.UpdateCardScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardUpdateActionWrapper implements Function0 {
   public final int variant;
   public final Function0 action;

   public CardUpdateActionWrapper(int variant, Function0 action) {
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
            return UpdateCardScreenKt.b(this.action);
         default:
            this.action.invoke();
            return Unit.INSTANCE;
      }
   }
}

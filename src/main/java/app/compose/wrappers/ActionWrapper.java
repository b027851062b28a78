/*
 * Wraps a callback with a branch number so it can be passed on as another no-argument callback.
 * Every branch except 1 simply runs the wrapped action and returns Unit. Branch 1 instead passes
 * the action to CvcRecollectionScreenKt.i and returns whatever that yields, without invoking the
 * action itself here.
 */
package app.compose.wrappers;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionWrapper implements Function0 {
   public final int variant;
   public final Function0 action;

   public ActionWrapper(int variant, Function0 action) {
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
            return CvcRecollectionScreenKt.i(this.action);
         case 2:
            this.action.invoke();
            return Unit.INSTANCE;
         case 3:
            this.action.invoke();
            return Unit.INSTANCE;
         case 4:
            this.action.invoke();
            return Unit.INSTANCE;
         default:
            this.action.invoke();
            return Unit.INSTANCE;
      }
   }
}

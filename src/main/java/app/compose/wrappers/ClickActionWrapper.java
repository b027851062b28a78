/*
 * Runs the wrapped action and returns Unit. Both branches do exactly the same thing, so variant
 * has no effect on the outcome. A null action fails with NullPointerException when invoked, not
 * when constructed.
 */
package app.compose.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickActionWrapper implements Function0 {
   public final int variant;
   public final Function0 action;

   public ClickActionWrapper(int variant, Function0 action) {
      this.variant = variant;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
         case 0:
            this.action.invoke();
            return Unit.INSTANCE;
         default:
            this.action.invoke();
            return Unit.INSTANCE;
      }
   }
}

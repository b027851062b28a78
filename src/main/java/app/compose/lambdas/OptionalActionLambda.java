/*
 * Wraps an action as a no-argument callback whose kind decides whether a null action is tolerated.
 */
package app.compose.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalActionLambda implements Function0 {
   public final int kind;
   public final Function0 action;

   public OptionalActionLambda(int kind, Function0 action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0: {
            // Only kind 0 checks for null, so it does nothing when no action was given; kinds 1, 2
            // and any other value call the action directly and need it non-null.
            Function0 action = this.action;
            if (action != null) {
               action.invoke();
            }
            return Unit.INSTANCE;
         }
         case 1:
            action.invoke();
            return Unit.INSTANCE;
         case 2:
            action.invoke();
            return Unit.INSTANCE;
         default:
            action.invoke();
            return Unit.INSTANCE;
      }
   }
}

/*
 * Adapts a three-argument block to a one-argument callback by fixing its first two arguments to
 * the captured index and scope.
 */
package app.compose.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class IndexedLambda implements Function1 {
   public final Function3 block;
   public final int index;
   public final ListItemData scope;

   public IndexedLambda(Function3 block, int index, ListItemData scope) {
      this.block = block;
      this.index = index;
      this.scope = scope;
   }

   @Override
   public final Object invoke(Object arg) {
      // Throws ClassCastException if the argument is not an Integer; a null argument passes
      // through as null.
      Integer value = (Integer)arg;
      Integer boxedIndex = index;
      block.invoke(boxedIndex, scope, value);
      return Unit.INSTANCE;
   }
}

/*
 * Adapts a two-argument block to a no-argument callback: each invoke calls the block once with the
 * captured index, boxed to Integer, and the captured scope, then returns Unit.
 */
package app.compose.lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NoArgLambda implements Function0 {
   public final Function2 block;
   public final int index;
   public final ListItemData scope;

   public NoArgLambda(Function2 block, int index, ListItemData scope) {
      this.block = block;
      this.index = index;
      this.scope = scope;
   }

   @Override
   public final Object invoke() {
      Integer boxedIndex = index;
      block.invoke(boxedIndex, scope);
      return Unit.INSTANCE;
   }
}

/*
 * A composable callback that draws a shimmer placeholder by passing its captured modifier holder
 * and long timestamp to ShimmerPlaceholders.showShimmer with the invoking Composer.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierLambda implements Function2 {
   public final Modifier.a_2 modifierHolder;
   public final long timestamp;

   public ModifierLambda(Modifier.a_2 modifierHolder, long timestamp, int changed) {
      this.modifierHolder = modifierHolder;
      this.timestamp = timestamp;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // Uses the fixed flag 1; neither the constructor's changed argument nor the runtime's
      // changedArg affects it.
      int block = ComposeUtils.interleaveBits(1);
      ShimmerPlaceholders.showShimmer(modifierHolder, timestamp, composer, block);
      return Unit.INSTANCE;
   }
}

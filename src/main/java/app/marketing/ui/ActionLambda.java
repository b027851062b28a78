/*
 * A composable callback that draws the marketing subscription content by passing its captured
 * modifier holder and its primary and secondary callbacks to
 * MarketingSubscriptionScreenKt.SubscriptionContent with the invoking Composer.
 */
package app.marketing.ui;

import app.compose.util.ComposeUtils;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
   public final Modifier.a_2 modifierHolder;
   public final Function0 onPrimary;
   public final Function0 onSecondary;
   public final int flags;

   public ActionLambda(Modifier.a_2 modifierHolder, Function0 onPrimary, Function0 onSecondary, int flags) {
      this.modifierHolder = modifierHolder;
      this.onPrimary = onPrimary;
      this.onSecondary = onSecondary;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      // The captured flags get bit 0 set before conversion, so 8 becomes 9; the runtime's
      // changedArg is ignored.
      int block = ComposeUtils.interleaveBits(flags | 1);
      Modifier.a_2 holder = modifierHolder;
      Function0 primary = onPrimary;
      Function0 secondary = onSecondary;
      MarketingSubscriptionScreenKt.SubscriptionContent(holder, primary, secondary, composer, block);
      return Unit.INSTANCE;
   }
}

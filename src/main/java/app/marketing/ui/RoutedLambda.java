/*
 * A composable callback that routes by its kind value: kind 0 draws the marketing subscription
 * navigation, kind 1 draws the privacy links, and any other kind draws the OTP verification
 * dialog. payload and action are stored untyped, so each branch casts them to the types its screen
 * takes.
 */
package app.marketing.ui;

import app.jalnetec.JalneTecScreens;
import app.compose.util.ComposeUtils;
import app.login.otp.OtpVerificationScreenKt;
import app.login.otp.OtpVerificationViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RoutedLambda implements Function2 {
   public final int kind;
   public final Object payload;
   public final Function action;
   public final int flags;

   /**
    * kind comes last here; the caller must pair it with a matching payload and action, because a
    * mismatch fails with ClassCastException on invoke.
    */
   public RoutedLambda(Object payload, Function action, int flags, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.action = action;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      switch (kind) {
         case 0: {
            int block = ComposeUtils.interleaveBits(flags | 1);
            Function0 callback = (Function0)action;
            MarketingSubscriptionScreenKt.MarketingSubscriptionNavigation((MarketingSubscriptionViewModel)payload, callback, composer, block);
            return Unit.INSTANCE;
         }
         case 1: {
            int block = ComposeUtils.interleaveBits(flags | 1);
            // Only this branch takes a one-argument action; the other two expect a Function0.
            Function1 callback = (Function1)action;
            Modifier target = (Modifier)payload;
            JalneTecScreens.PrivacyLinks(target, callback, composer, block);
            return Unit.INSTANCE;
         }
         default: {
            int block = ComposeUtils.interleaveBits(flags | 1);
            Function0 callback = (Function0)action;
            OtpVerificationViewModel.DialogState target = (OtpVerificationViewModel.DialogState)payload;
            OtpVerificationScreenKt.VerificationStateDialog(target, callback, composer, block);
            return Unit.INSTANCE;
         }
      }
   }
}

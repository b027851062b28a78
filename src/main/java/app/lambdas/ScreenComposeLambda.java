/*
 * Routes one of seven composable calls through a single Function2 that holds a kind and two
 * untyped arguments. Branches 0, 1 and the default draw feedback, result and onboarding screens,
 * using a fresh mask from interleaveBits(1). Branches 3 to 5 forward the caller's mask to Stripe
 * address, payment-method and phone-number helpers and return their results. Branch 2 wraps a
 * ComposableLambda that needs a content scope. Both constructors store only kind, first and
 * second.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.focus.FocusRequester;

import app.compose.util.ComposeUtils;
import app.state3.ComposerDefaults;

import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.PhoneNumberElementUIKt;
import com.stripe.android.uicore.elements.TextFieldController;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;
import io.bratavo.voi.feedback.endride.OffboardingViewModel;
import io.bratavo.voi.onboarding.OnboardingTypes;
import io.bratavo.voi.onboarding.VoiOnboardingScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import obnevel.ObneVelScreenKt;

import sheet.ContentScope;
import sheet.ScopeHolder;

public final class ScreenComposeLambda implements Function2 {
   public final int kind;
   public final Object first;
   public final Object second;

   public ScreenComposeLambda(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Object second = this.second;
      Object first = this.first;
      int kind = this.kind;
      Composer composer = (Composer)composerArg;
      Integer changed = (Integer)changedArg;
      switch (kind) {
      case 0: {
         // getClass only makes a null mask throw. The branch builds its own flags from
         // interleaveBits(1) rather than using the caller's mask.
         changed.getClass();
         int flags = ComposeUtils.interleaveBits(1);
         EndRideFeedbackKt.feedbackItem((OffboardingViewModel.ViewState)first, (Function1)second, composer, flags);
         return Unit.INSTANCE;
      }
      case 1: {
         changed.getClass();
         int flags = ComposeUtils.interleaveBits(1);
         ObneVelScreenKt.ResultContent((Function0)first, (Function0)second, composer, flags);
         return Unit.INSTANCE;
      }
      case 2: {
         int changedValue = changed;
         // composer.w receives the mask's low bit and whether its two low bits differ from 2. For
         // a mask of 3 that is w(1, true); for a mask of 2 it is w(0, false). When w returns
         // false, composer.O() runs instead of the content.
         if (composer.w(changedValue & 1, (changedValue & 3) != 2)) {
            ComposerDefaults defaults = ComposerKt.a;
            // The scope comes from the ScopeHolder in second and becomes the lambda's first
            // argument. The lambda gets a literal change mask of 0 rather than the caller's mask.
            ContentScope scope = ((ScopeHolder)second).scope;
            Integer zero = 0;
            ((ComposableLambda)first).invoke(scope, composer, zero);
         } else {
            composer.O();
         }

         return Unit.INSTANCE;
      }
      case 3: {
         int changedValue = changed;
         // Kinds 3 to 5 pass the caller's mask straight through and return the callee's result
         // rather than Unit.
         return AutocompleteScreenKt.n((FocusRequester)first, (TextFieldController)second, composer, changedValue);
      }
      case 4: {
         int changedValue = changed;
         return UpdatePaymentMethodUIKt.m((String)first, (String)second, composer, changedValue);
      }
      case 5: {
         int changedValue = changed;
         return PhoneNumberElementUIKt.f((PhoneNumberController)first, (State)second, composer, changedValue);
      }
      default: {
         changed.getClass();
         int flags = ComposeUtils.interleaveBits(1);
         VoiOnboardingScreenKt.VoiOnboardingScreen((OnboardingTypes)first, (Function1)second, composer, flags);
         return Unit.INSTANCE;
      }
      }
   }

   public ScreenComposeLambda(Object first, Function second, int flags, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }
}

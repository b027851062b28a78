/*
 * Re-invokes one of four composables from three captured objects and an int: end-ride rating
 * buttons, a horizontal pass category row, a US bank account form element, or phone number
 * dialogs. Kinds 0, 1 and the default treat the int as a change mask, set its low bit, convert it
 * with interleaveBits and return Unit. Those kinds use the incoming mask only for a null check.
 * Kind 2 passes the int as a plain argument alongside the caller's mask and returns the callee's
 * result.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.util.ComposeUtils;
import app.feedback.PassComposablesKt;

import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;

import feedback.model.SignalQuality;

import io.bratavo.voi.feedback.endride.EndRideFeedbackKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import login.phonenumberinput.PhoneNumberInputScreenKt;
import login.phonenumberinput.PhoneNumberInputViewModel;

import signup.LinkSignupState;

public final class UsBankComposeLambda implements Function2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Change mask for most kinds. For kind 2 it is an ordinary int argument passed to
    * USBankAccountFormKt.g.
    */
   public final int changed;

   public UsBankComposeLambda(Object first, Object second, Object third, int changed, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.third = third;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
      case 0: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).getClass();
         // The low bit is forced on, so a stored mask of 4 is converted as 5.
         int flags = ComposeUtils.interleaveBits(this.changed | 1);
         SignalQuality quality = (SignalQuality)this.second;
         Function1 onSelect = (Function1)this.third;
         EndRideFeedbackKt.ratingButtons((Modifier)this.first, quality, onSelect, composer, flags);
         return Unit.INSTANCE;
      }
      case 1: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).getClass();
         int flags = ComposeUtils.interleaveBits(this.changed | 1);
         LinkSignupState state = (LinkSignupState)this.second;
         Function1 onSelect = (Function1)this.third;
         PassComposablesKt.HorizontalPassCategory((Modifier)this.first, state, onSelect, composer, flags);
         return Unit.INSTANCE;
      }
      case 2: {
         Composer composer = (Composer)composerArg;
         int changedValue = (Integer)changedArg;
         // The call order differs from the slot order: third holds the text and comes first,
         // followed by the two Function0 callbacks from first and second.
         String text = (String)this.third;
         int value = this.changed;
         return USBankAccountFormKt.g(text, (Function0)this.first, (Function0)this.second, value, composer, changedValue);
      }
      default: {
         Composer composer = (Composer)composerArg;
         ((Integer)changedArg).intValue();
         int flags = ComposeUtils.interleaveBits(this.changed | 1);
         PhoneNumberInputScreenKt.PhoneNumberDialogs((PhoneNumberInputViewModel.DialogState)this.first, (Function0)this.second, (Function0)this.third, composer, flags);
         return Unit.INSTANCE;
      }
      }
   }
}

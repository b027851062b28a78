/*
 * Maps integer action codes to click behaviours, casting the receiver in each branch to the type
 * its code expects. Code 0 runs a stored callback, and codes 1 and 2 call methods on two
 * fragments. Codes 3 to 10 delegate to static methods on the receiver's class with the clicked
 * view. Any other code dismisses the receiver as a Dialog.
 */
package app.dispatch3;

import android.app.Dialog;
import android.view.View;

import com.telrofen.welcome_sdk.ui.aes.AESActivity;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.telrofen.welcome_sdk.ui.ekyb.EKYBActivity;
import com.telrofen.welcome_sdk.ui.tutorial.TutorialSelfieActivity;
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.CountrySelectionFragment;
import com.ixsafen.android.sdk.capture.ui.camera.ConfirmationStepButtons;
import com.ixsafen.android.sdk.capture.ui.nfc.scan.NfcScanBottomDialog;
import com.stripe.android.stripe3ds2.views.InformationZoneView;

import io.primer.android.ui.fragments.klarna.KlarnaPaymentCategorySelectionFragment;
import io.primer.android.ui.fragments.stripe.ach.StripeAchMandateFragment;

import app.connection.ActionHolder;

public final class PaymentClickHandler implements View.OnClickListener {
  public final int action;

  public final Object receiver;

  public PaymentClickHandler(Object receiver, int action) {
    this.action = action;
    this.receiver = receiver;
  }

  @Override
  public final void onClick(View v) {
    final Object receiver = this.receiver;
    switch (action) {
      case 0 -> {
        ((ActionHolder.ActionCallback) receiver).callback.invoke();
        return;
      }
      case 1 -> {
        KlarnaPaymentCategorySelectionFragment.Companion companion = KlarnaPaymentCategorySelectionFragment.Companion;
        // Disabling the clicked view stops Android from delivering further clicks to it; nothing
        // in this branch enables it again.
        v.setEnabled(false);
        KlarnaPaymentCategorySelectionFragment fragment = (KlarnaPaymentCategorySelectionFragment) receiver;
        fragment.Z();
        return;
      }
      case 2 -> {
        StripeAchMandateFragment.Companion companion = StripeAchMandateFragment.Companion;
        StripeAchMandateFragment fragment = (StripeAchMandateFragment) receiver;
        fragment.X(false);
        return;
      }
      case 3 -> AESActivity.F((AESActivity) receiver, v);
      case 4 -> ValidationActivity.v0((ValidationActivity) receiver, v);
      case 5 -> EKYBActivity.F((EKYBActivity) receiver, v);
      case 6 -> TutorialSelfieActivity.H((TutorialSelfieActivity) receiver, v);
      case 7 -> CountrySelectionFragment.p((CountrySelectionFragment) receiver, v);
      case 8 -> ConfirmationStepButtons.b((ConfirmationStepButtons) receiver, v);
      case 9 -> NfcScanBottomDialog.b((NfcScanBottomDialog) receiver, v);
      case 10 -> InformationZoneView.b((InformationZoneView) receiver, v);
      // Reached by codes above 10 and by negative codes, all of which need a Dialog receiver.
      default -> ((Dialog) receiver).dismiss();
    }
  }
}

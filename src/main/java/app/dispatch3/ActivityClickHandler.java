/*
 * Dispatches clicks for many unrelated screens from one View.OnClickListener. The constructor
 * stores a receiver and an integer action code. onClick casts the receiver to the type that code
 * expects and runs that branch. Each code must be paired with a receiver of the matching type, or
 * the cast throws ClassCastException at click time. Most branches hand the receiver and the
 * clicked view to a static method on the receiver's class. Code 1 instead drives a card form
 * through a loading status, an optional billing address update and a continuation.
 */
package app.dispatch3;

import app.actions.MultiplexFunction;

import app.ui.lambdas2.ActionLambda;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.telrofen.welcome_sdk.ui.aes.AESActivity;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity;
import com.telrofen.welcome_sdk.ui.captcha.CaptchaActivity;
import com.ixsafen.android.sdk.capture.ui.camera.ConfirmationStepButtons;
import com.stripe.android.stripe3ds2.views.InformationZoneView;

import io.primer.android.clientSessionActions.domain.models.ActionUpdateBillingAddressParams;
import io.primer.android.components.domain.inputs.models.PrimerInputElementType;
import io.primer.android.ui.fragments.CardFormFragment;
import io.primer.android.ui.fragments.klarna.KlarnaPaymentCategorySelectionFragment;
import io.primer.android.utils.KeyboardUtilsKt;
import io.primer.android.utils.StringExtKt;
import io.primer.android.viewmodel.CardViewModel;
import io.primer.android.viewmodel.PrimerViewModel;
import io.primer.android.viewmodel.TokenizationStatus;

import java.util.Iterator;
import java.util.Map;

import app.connection.ActionHolder;

public final class ActivityClickHandler implements View.OnClickListener {
  /**
   * Chooses the branch in onClick; every code outside 0 to 7 falls to the default branch.
   */
  public final int action;

  /**
   * Held as Object and cast per branch, so its run-time type must match the action code.
   */
  public final Object receiver;

  public ActivityClickHandler(Object receiver, int action) {
    this.action = action;
    this.receiver = receiver;
  }

  @Override
  public final void onClick(View v) {
    final Object receiver = this.receiver;
    switch (action) {
      case 0 -> {
        ((ActionHolder.CloseCallbacks)receiver).onClose.invoke();
        return;
      }
      case 1 -> {
        final CardFormFragment.Companion companion = CardFormFragment.Companion;
        final CardFormFragment fragment = (CardFormFragment) receiver;
        // The whole branch runs only when fragment.b0().D() is true; otherwise the click has no
        // effect.
        if (fragment.b0().D()) {
          final CardViewModel cardViewModel = fragment.b0();
          TokenizationStatus status = TokenizationStatus.LOADING;
          // The status is set before any of the paths below, so it is in place however the
          // continuation is reached.
          cardViewModel.E.setValue(status);
          final PrimerViewModel primerViewModel = fragment.T();
          // Every path below ends in this function, either invoked directly with null or handed to
          // the billing address update inside an ActionLambda.
          final MultiplexFunction multiplexFunction = new MultiplexFunction(fragment, 8);
          // A null or empty map skips the update and continues at once.
          Map value = (Map) ((LiveData) primerViewModel.O0.getValue()).getValue();
          if (value != null && !value.isEmpty()) {
            // Find the first value that is true
            Iterator iterator = value.values().iterator();
            // Scans the values in order and stops at the first true one. Each value is unboxed, so
            // it must be a non-null Boolean. For {A=false, B=true} the update runs; for {A=false}
            // selected ends as null and the update is skipped.
            Object selected;
            do {
              if (!iterator.hasNext()) {
                selected = null;
                break;
              }
              selected = iterator.next();
            } while (!(Boolean) selected);
            if (selected != null) {
              // Without collected input values the update is skipped and the continuation runs
              // with null.
              Map<PrimerInputElementType, String> map = (Map<PrimerInputElementType, String>) primerViewModel.N0.getValue();
              if (map == null) {
                multiplexFunction.invoke(null);
              } else {
                // The country code is passed as read, while the other fields pass through
                // StringExtKt.a first.
                final String countryCode = map.get(PrimerInputElementType.COUNTRY_CODE);
                final String firstName = StringExtKt.a(map.get(PrimerInputElementType.FIRST_NAME));
                final String lastName = StringExtKt.a(map.get(PrimerInputElementType.LAST_NAME));
                final String addressLine1 = StringExtKt.a(map.get(PrimerInputElementType.ADDRESS_LINE_1));
                final String addressLine2 = StringExtKt.a(map.get(PrimerInputElementType.ADDRESS_LINE_2));
                final String postalCode = StringExtKt.a(map.get(PrimerInputElementType.POSTAL_CODE));
                final String city = StringExtKt.a(map.get(PrimerInputElementType.CITY));
                final String state = StringExtKt.a(map.get(PrimerInputElementType.STATE));
                // Arguments follow the constructor's order, with city before postal code. The
                // continuation is passed inside an ActionLambda instead of being invoked here.
                PrimerViewModel.g(primerViewModel, new ActionUpdateBillingAddressParams(
                        firstName, lastName, addressLine1, addressLine2, city, postalCode, countryCode, state),
                        new ActionLambda(5, multiplexFunction, primerViewModel), 2);
              }
            } else {
              multiplexFunction.invoke(null);
            }
          } else {
            multiplexFunction.invoke(null);
          }
          View view = fragment.getView();
          // getView is null when the fragment has no view, so KeyboardUtilsKt.a is only called
          // with a real view.
          if (view != null) {
            KeyboardUtilsKt.a(view);
          }
          return;
        }
        return;
      }
      case 2 -> ((Dialog) receiver).dismiss();
      case 3 -> {
        KlarnaPaymentCategorySelectionFragment paymentCategorySelectionFragment = (KlarnaPaymentCategorySelectionFragment) receiver;
        paymentCategorySelectionFragment.getParentFragmentManager().popBackStack();
        return;
      }
      // Codes 4 to 7 and the default pass the clicked view on to a static method of the receiver's
      // class.
      case 4 -> AESActivity.G((AESActivity) receiver, v);
      case 5 -> SelfieActivity.w0((SelfieActivity) receiver, v);
      case 6 -> CaptchaActivity.H((CaptchaActivity) receiver, v);
      case 7 -> ConfirmationStepButtons.j((ConfirmationStepButtons) receiver, v);
      // Any code not matched above, including negative codes, lands here and casts the receiver to
      // InformationZoneView.
      default -> InformationZoneView.c((InformationZoneView) receiver, v);
    }
  }
}

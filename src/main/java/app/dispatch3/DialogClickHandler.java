/*
 * Routes clicks to one of eleven behaviours chosen by an integer action code, casting the receiver
 * in each branch to the type that code expects. Some branches act directly, such as cancelling a
 * dialog, dismissing a date picker or starting a presenter. The rest delegate to static methods on
 * the receiver's class with the clicked view.
 */
package app.dispatch3;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.q_2;
import com.google.android.material.search.SearchView;
import com.telrofen.welcome_sdk.ui.document_scan.SelectDocumentSourceActivity;
import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormActivity;
import com.telrofen.welcome_sdk.ui.tutorial.TutorialFrontActivity;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.loading.LivenessChallengesLoadingErrorView;
import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent;

import app.flow.MutableStateFlow2;

import io.bratavo.voi.util.VoiAlertDialog;

import java.util.Iterator;

import kotlin.reflect.KProperty;

import app.connection.ActionHolder;

import app.animation2.GovIdCaptureController;

public final class DialogClickHandler implements View.OnClickListener {
  public final int action;

  public final Object receiver;

  public DialogClickHandler(Object receiver, int action) {
    this.action = action;
    this.receiver = receiver;
  }

  @Override
  public final void onClick(View v) {
    final Object receiver = this.receiver;
    switch (action) {
      case 0 -> {
        ((ActionHolder.ActionHolderCallbacks) receiver).secondaryAction.invoke();
        return;
      }
      case 1 -> {
        // The component field and the flow receive the same FALSE value, so both stay in step.
        Boolean bool = Boolean.FALSE;
        InputAddressComponent component = (InputAddressComponent) receiver;
        component.n = bool;
        MutableStateFlow2 flow = (MutableStateFlow2) component.q.a;
        // getClass() throws NullPointerException when the flow is null, before i is called.
        flow.getClass();
        flow.i(null, bool);
        return;
      }
      case 2 -> SignatureFormActivity.H((SignatureFormActivity) receiver, v);
      case 3 -> {
        MaterialDatePicker picker = (MaterialDatePicker) receiver;
        // For each listener, picker.T().M1() is called before listener.a(). With no listeners,
        // only the dismiss below runs.
        Iterator<q_2> iterator = picker.U.iterator();
        while (iterator.hasNext()) {
          q_2 listener = iterator.next();
          picker.T().M1();
          listener.a();
        }
        picker.dismiss();
        return;
      }
      case 4 -> SelectDocumentSourceActivity.F((SelectDocumentSourceActivity) receiver, v);
      case 5 -> TutorialFrontActivity.I((TutorialFrontActivity) receiver, v);
      case 6 -> LivenessChallengesLoadingErrorView.a((LivenessChallengesLoadingErrorView) receiver, v);
      case 7 -> {
        KProperty<Object>[] bindingProperties = VoiAlertDialog.bindingProperties;
        // getDialog can return null, so cancel only runs when a dialog exists.
        Dialog dialog = ((VoiAlertDialog) receiver).getDialog();
        if (dialog != null) {
          dialog.cancel();
        }
        return;
      }
      case 8 -> {
        int PORTRAIT_TRANSITION_DELAY = SearchView.E;
        ((SearchView) receiver).l();
        return;
      }
      case 9 -> ((GovIdCaptureController) receiver).presenter.start();
      // Every code other than 0 to 9 reaches this branch and needs a BottomSheetBehavior receiver.
      default -> ((BottomSheetBehavior) receiver).s(5);
    }
  }
}

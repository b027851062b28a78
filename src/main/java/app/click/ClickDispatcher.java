/*
 * One click listener shared by many screens: the int given at construction picks the handler a
 * click runs, and the target object is cast to the type that branch expects. A kind and target
 * that do not match fail with ClassCastException at click time, not at construction. Kinds 0
 * through 7 have their own branches; any other value, negatives included, falls to the default
 * branch, which treats the target as an ActionHolder.Entry.
 */
package app.click;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.VoiceConsentDialog;
import com.telrofen.welcome_sdk.ui.phone_number.PhoneNumberFragment;
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.documentDetails.PoaDocumentDetailsFragment;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

import app.action.ActionHandler;

import io.primer.android.ui.fragments.multibanko.MultibancoConditionsFragment;
import io.primer.android.viewmodel.ViewStatus;
import io.bratavo.voi.util.VoiAlertDialog;

import app.connection.ActionHolder;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        // kind selects which click handler runs
        switch (this.kind) {
            case 0:
                ((BottomSheetBehavior) obj).s(5);
                return;
            case 1: {
                MultibancoConditionsFragment.Companion companion = MultibancoConditionsFragment.Companion;
                ((MultibancoConditionsFragment) obj).T().Q(ViewStatus.SelectPaymentMethod.a);
                return;
            }
            case 2:
                // Static helpers on the target's class receive both the target and the clicked
                // view.
                VoiceConsentDialog.o((VoiceConsentDialog) obj, view);
                return;
            case 3:
                PhoneNumberFragment.p((PhoneNumberFragment) obj, view);
                return;
            case 4:
                PoaDocumentDetailsFragment.p((PoaDocumentDetailsFragment) obj, view);
                return;
            case 5:
                PrimaryButton.a((PrimaryButton.UIState) obj, view);
                return;
            case 6: {
                VoiAlertDialog dialog = (VoiAlertDialog) obj;
                // The dialog's action callback runs before dismiss, so it runs while the dialog is
                // still showing.
                dialog.onActionClick.invoke();
                dialog.dismiss();
                return;
            }
            case 7:
                ((ActionHandler.Rendering.Item) obj).onClick.invoke();
                return;
            default:
                ((ActionHolder.Entry) obj).onClick.invoke();
                return;
        }
    }
}

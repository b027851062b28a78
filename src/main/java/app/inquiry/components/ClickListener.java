/*
 * Routes a view click to one of several unrelated handlers, chosen by the integer kind given at
 * construction, so one listener class can serve many screens. On each click the stored target is
 * cast to the type that kind expects. It is then handed, usually with the clicked view, to that
 * type's handler. A target of the wrong type for its kind fails with ClassCastException only when
 * the view is clicked, not when the listener is built.
 */
package app.inquiry.components;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationActivity;
import com.telrofen.welcome_sdk.ui.qes.QESActivity;
import com.telrofen.welcome_sdk.ui.video_conference.VideoConferenceChatFragment;
import com.ixsafen.android.sdk.capture.ui.camera.face.FaceConfirmationFragment;
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.documentSubmission.PoaDocumentSubmissionFragment;
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;
import com.stripe.android.view.CardBrandView;

import io.bratavo.voi.util.VoiAlertDialogV2;

import kotlin.jvm.functions.Function0;

public final class ClickListener implements View.OnClickListener {

    /**
     * Fixed selector for onClick; values 0 to 8 pick a case and every other value, negatives
     * included, falls to the dialog branch.
     */
    public final int kind;
    public final Object target;

    public ClickListener(Object target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((SwitchAction2)target).invoke();
                break;
            case 1:
                ((BottomSheetBehavior<View>) target).s(5);
                break;
            case 2:
                GeolocationActivity.F((GeolocationActivity)target,view);
                break;
            case 3:
                QESActivity.H((QESActivity)target,view);
                break;
            case 4:
                VideoConferenceChatFragment.o((VideoConferenceChatFragment) target,view);
                break;
            case 5:
                FaceConfirmationFragment.o((FaceConfirmationFragment) target,view);
                break;
            case 6:
                PoaDocumentSubmissionFragment.q((PoaDocumentSubmissionFragment) target,view);
                break;
            case 7:
                GooglePayButtonKt.d(view,(Function0) target);
                break;
            case 8:
                CardBrandView.b((CardBrandView) target,view);
                break;
            default:
            	VoiAlertDialogV2 dialog = ((VoiAlertDialogV2)target);
                // The primary callback runs before dismiss, so it executes while the dialog is
                // still showing.
                dialog.onPrimaryClick.invoke();
                dialog.dismiss();
                break;
        }
    }
}

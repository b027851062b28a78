/*
 * One click listener class serves several screens. The mode chooses the action, and target is cast
 * to the type that mode expects. Modes 0 to 5 each map to a single action; any other value falls
 * through to the default, which cancels the dialog of a VoiAlertDialogV2 target. A mode paired
 * with a target of the wrong type fails with ClassCastException on click, not at construction.
 */
package ui.listeners;

import app.inquiry.components.SwitchAction2;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrofen.welcome_sdk.ui.intro.IntroActivity;
import com.ixsafen.android.sdk.capture.ui.camera.face.FaceConfirmationFragment;
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.documentSubmission.PoaDocumentSubmissionFragment;

import io.bratavo.voi.util.VoiAlertDialogV2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.mode) {
            case 0:
                ((BottomSheetBehavior) target).setState(5);
                return;
            case 1:
                ((SwitchAction2) target).invoke();
                return;
            case 2:
                // The clicked view is passed along to the static handler together with the
                // activity.
                IntroActivity.F((IntroActivity) target, view);
                return;
            case 3:
                ((Function0) target).invoke();
                return;
            case 4:
                FaceConfirmationFragment.p((FaceConfirmationFragment) target, view);
                return;
            case 5:
                PoaDocumentSubmissionFragment.r((PoaDocumentSubmissionFragment) target, view);
                return;
            default:
                KProperty<Object>[] properties = VoiAlertDialogV2.bindingProperties;
                Dialog dialog = ((VoiAlertDialogV2) target).getDialog();
                // When getDialog() returns null, the click does nothing.
                if (dialog != null) {
                    dialog.cancel();
                    return;
                }
                return;
        }
    }
}

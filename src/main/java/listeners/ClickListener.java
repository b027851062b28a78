/*
 * One click listener shared by several screens, where the kind fixed at construction picks the
 * action run on the target. The target must have the type that kind expects, or the cast throws.
 * Kind 0 pops the fragment's parent back stack, kind 1 toggles password masking on a text field,
 * kinds 2 to 6 pass the view to a static method of the target's class, and any other value cancels
 * the alert dialog.
 */
package listeners;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.google.android.material.textfield.u_2;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.telrofen.welcome_sdk.ui.camera.qr_code.QRCodeScanTipsActivity;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment;
import com.ixsafen.android.sdk.capture.ui.camera.CaptureActivity;
import com.ixsafen.android.sdk.capture.ui.camera.face.FaceConfirmationFragment;

import io.primer.android.ui.fragments.bancontact.BancontactCardFragment;
import io.bratavo.voi.util.VoiAlertDialogV2;

import kotlin.reflect.KProperty;

public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, from 0 to 6, with every other value going to the
     * dialog-cancel branch.
     */
    public final int kind;
    public final Object target;

    public ClickListener(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (this.kind) {
            case 0:
                BancontactCardFragment.Companion companion = BancontactCardFragment.Companion;
                ((BancontactCardFragment) target).getParentFragmentManager().popBackStack();
                return;
            case 1:
                u_2 _this = ((u_2) target);
                // Stays 0 when there is no field, but in that case nothing below runs.
                int pos = 0;
                if (_this.f != null) {
                    // The caret end is saved before the transformation method changes, so it can
                    // be put back afterwards.
                    pos = _this.f.getSelectionEnd();

                    // If the text is masked now, it becomes plain; otherwise it becomes masked.
                    if (_this.f != null && _this.f.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        _this.f.setTransformationMethod(null);
                    } else {
                        _this.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when the field has no selection, and that case is
                    // skipped because setSelection would reject a negative index.
                    if (pos >= 0) {
                        _this.f.setSelection(pos);
                    }
                    // q() is called after each toggle.
                    _this.q();
                }
                return;
            case 2:
                ValidationActivity.O0((ValidationActivity) target, v);
                return;
            case 3:
                QRCodeScanTipsActivity.F((QRCodeScanTipsActivity) target, v);
                return;
            case 4:
                VideoRecordingFragment.a0((VideoRecordingFragment) target, v);
                return;
            case 5:
                CaptureActivity.v((CaptureActivity) target, v);
                return;
            case 6:
                FaceConfirmationFragment.q((FaceConfirmationFragment) target, v);
                return;
            // Covers kind 7 and any unmatched value, negatives included.
            default:
                KProperty<Object>[] properties = VoiAlertDialogV2.delegatedProperties;
                Dialog dialog = ((VoiAlertDialogV2) target).getDialog();
                // If the target has no dialog attached, the click does nothing.
                if (dialog != null) {
                    dialog.cancel();
                }
                return;
        }
    }
}

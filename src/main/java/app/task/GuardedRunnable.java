/*
 * Runnable that performs one of eight deferred actions on a single target, chosen by kind, with
 * the target cast to that action's type. The actions include a view-model callback, closing a
 * component, a call on a bottom-sheet behavior and screen-specific helpers. Others run a pending
 * action, a recorder step gated on a device quirk, and a flash attempt for image analysis. Every
 * throwable, checked or not, is rethrown unchanged through sneakyThrow, so callers see the
 * original exception type.
 */
package app.task;

import common.Logger;
import common.ToggleComponents;

import app.animation2.GovIdCaptureController;

import pending.PendingAction;

import quirk.DeviceQuirks;

import androidx.camera.video.Recorder;
import androidx.camera.video.internal.compat.quirk.DeactivateEncoderSurfaceBeforeStopEncoderQuirk;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.telrofen.welcome_sdk.ui.tutorial.TutorialPassportActivity;
import com.ixsafen.android.sdk.capture.ui.camera.ConfirmationStepButtons;
import com.ixsafen.android.sdk.capture.ui.widget.IxsafenButton;

import recording.ProfileViewModel;

public final class GuardedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public GuardedRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // kind selects which action this runnable performs
            switch (this.kind) {
                case 0:
                    ((ConfirmEmailViewModel) this.target).callback.C();
                    return;
                case 1:
                    ((ToggleComponents) this.target).close();
                    return;
                case 2:
                    ((BottomSheetBehavior) this.target).s(3);
                    return;
                case 3:
                    TutorialPassportActivity.G((TutorialPassportActivity) this.target);
                    return;
                case 4:
                    ConfirmationStepButtons.h((IxsafenButton) this.target);
                    return;
                case 5: {
                    ProfileViewModel viewModel = (ProfileViewModel) this.target;
                    Logger.debug("Recorder");
                    // The recorder step runs only when the device quirk table holds an entry for
                    // this quirk class; on other devices the branch only logs.
                    if (DeviceQuirks.quirks.get(DeactivateEncoderSurfaceBeforeStopEncoderQuirk.class) != null) {
                        Recorder.u(viewModel);
                    }
                    return;
                }
                case 6:
                    PendingAction.execute((PendingAction) this.target);
                    return;
                // Any kind from 7 up, or below 0, reaches this branch.
                default: {
                    GovIdCaptureController controller = (GovIdCaptureController) this.target;
                    controller.getClass();
                    controller.tryFlashForImageAnalysis();
                    return;
                }
            }
        } catch (Throwable throwable) {
            // sneakyThrow itself always throws; the throw keyword here only marks the path as
            // ending, so run() needs no return after the catch.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is, with
        // no wrapping and no cast failure.
        throw (T) thrown;
    }
}

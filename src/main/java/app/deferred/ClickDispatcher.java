/*
 * Serves many screens with a single click listener type. It keeps a target object and a selector,
 * and on each click casts the target to the type that branch expects and forwards the click to it.
 * The selector and target must be paired correctly when the listener is built. A mismatch is not
 * caught at construction and only shows up at click time as a ClassCastException.
 */
package app.deferred;

import inquiry.steps.actions.AddressLookupController;

import android.view.View;

import app.inquiry.ui.DispatchingAction;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment;
import com.telrofen.welcome_sdk.ui.ml_consent.MachineLearningConsentActivity;
import com.telrofen.welcome_sdk.ui.tutorial.IDTypeChooserActivity;
import com.ixsafen.android.sdk.capture.common.permissions.PermissionsManagementFragment;
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.nofacedetected.MotionNoFaceDetectedFragment;
import com.ixsafen.android.sdk.capture.ui.BulletedMessageFragment;
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview;

import io.primer.android.ui.fragments.SessionCompleteFragment;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Receiver of the click. Its runtime type must match the branch chosen by kind, for example a
     * VideoRecordingFragment for kind 4.
     */
    public final Object target;
    public final int kind;

    public ClickDispatcher(final Object target, final int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        // Most branches pass the clicked view on. Kinds 1, 2 and 3 and the default branch use only
        // the target.
        switch (kind) {
            case 0: {
                DefaultInAppMessageViewWrapper.s((DefaultInAppMessageViewWrapper) target, v);
                break;
            }
            case 1: {
                ((DispatchingAction) target).invoke();
                break;
            }
            case 2: {
                SessionCompleteFragment.Companion companion = SessionCompleteFragment.Companion;
                ((SessionCompleteFragment) target).Z();
                break;
            }
            // Kind 3 invokes the function held in the controller's onClick field rather than
            // calling a method on the controller itself.
            case 3: {
                ((AddressLookupController) target).onClick.invoke();
                break;
            }
            case 4: {
                VideoRecordingFragment.b0((VideoRecordingFragment) target, v);
                break;
            }
            case 5: {
                MachineLearningConsentActivity.G((MachineLearningConsentActivity) target, v);
                break;
            }
            case 6: {
                IDTypeChooserActivity.F((IDTypeChooserActivity) target, v);
                break;
            }
            case 7: {
                PermissionsManagementFragment.q((PermissionsManagementFragment) target, v);
                break;
            }
            case 8: {
                MotionNoFaceDetectedFragment.o((MotionNoFaceDetectedFragment) target, v);
                break;
            }
            case 9: {
                ((BulletedMessageFragment) target).onNextClicked$ixsafen_capture_sdk_core_release(v);
                break;
            }
            case 10: {
                CameraSourcePreview.a((CameraSourcePreview) target, v);
                // Returns instead of breaking. Nothing follows the switch, so the effect is the
                // same.
                return;
            }
            default: {
                // Any kind above 10 or below 0 lands here. The object returned by the target's D()
                // is asked canGoForward, and goForward is called only when that is true, so a
                // click with nothing ahead does nothing.
                if (((com.selviren.mobile.sdk.core.ui.dialog.internalbrowser.a_2) target).D().canGoForward()) {
                        ((com.selviren.mobile.sdk.core.ui.dialog.internalbrowser.a_2) target).D().goForward();
                }
                break;
            }
        }
    }
}

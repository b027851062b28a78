/*
 * An RxJava Action that, when run, performs one fixed call on a stored target object, with both
 * the call and the target's type chosen by kind. run takes no input, so everything it needs is
 * captured at construction.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Action;

import com.telrofen.welcome_sdk.listeners.FaceEventListener;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment;
import com.telrofen.welcome_sdk.ui.phone_number.PhoneNumberPresenter;
import com.telrofen.welcome_sdk.ui.selfie_result.FaceMatchPresenter;

public final class SwitchingRunnable implements Action {
    public final int kind;
    /**
     * Must be a FaceEventListener for kind 0, a VideoRecordingFragment for 1, a
     * PhoneNumberPresenter for 2, and a FaceMatchPresenter for any other value, or run throws
     * ClassCastException.
     */
    public final Object target;

    public SwitchingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                IncodeWelcome.notifyFaceEvent((FaceEventListener) this.target);
                break;
            case 1:
                VideoRecordingFragment.finishRecording((VideoRecordingFragment) this.target);
                break;
            case 2:
                PhoneNumberPresenter.completeVerification((PhoneNumberPresenter) this.target);
                break;
            default:
                FaceMatchPresenter.notifyLiveness((FaceMatchPresenter) this.target);
                break;
        }
    }
}

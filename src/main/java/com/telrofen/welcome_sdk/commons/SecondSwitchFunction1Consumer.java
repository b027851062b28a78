/*
 * Adapts a Kotlin Function1 to an RxJava Consumer whose target is fixed at construction by an
 * integer kind; each accepted value and the stored function go to one static helper chosen by that
 * kind.
 */
package com.telrofen.welcome_sdk.commons;

import com.telrofen.welcome_sdk.commons.video_upload.VideoUploadJobService;
import com.telrofen.welcome_sdk.ui.approve.ApproveActivity;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingFragment;
import com.telrofen.welcome_sdk.ui.captcha.CaptchaActivity;
import com.telrofen.welcome_sdk.ui.ekyc.EKYCPresenter;

import kotlin.jvm.functions.Function1;

public final class SecondSwitchFunction1Consumer implements io.reactivex.functions.Consumer {
    /**
     * Selects the helper: 0 CommonsHelper, 1 VideoUploadJobService, 2 ApproveActivity, 3
     * VideoRecordingFragment, 4 CaptchaActivity, and any other value goes to EKYCPresenter.
     */
    public final int kind;
    public final Function1 function;

    public SecondSwitchFunction1Consumer(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                CommonsHelper.acceptWithFunction(value, function);
                return;
            case 1:
                VideoUploadJobService.acceptWithFunction(value, function);
                return;
            case 2:
                ApproveActivity.acceptWithFunction(value, function);
                return;
            case 3:
                VideoRecordingFragment.acceptWithFunction(value, function);
                return;
            case 4:
                CaptchaActivity.acceptWithFunction(value, function);
                return;
            // Out-of-range kinds such as 6 or -1 also land here, so a wrong kind is routed to
            // EKYCPresenter rather than raising an error.
            default:
                EKYCPresenter.acceptWithFunction(value, function);
        }
    }
}

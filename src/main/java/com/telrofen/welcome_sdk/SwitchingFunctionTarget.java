/*
 * An RxJava Function that applies an operation of one stored target object to each item; kind
 * decides both the target's type and how the item is cast. Kind 1 calls an instance method of a
 * Camera1Activity target, and the other branches call static helpers with the target first and the
 * item second. Branches 2 and 3 cast the item to Throwable, 4 and 5 to ScanResult, and 6 to File.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Function;

import com.telrofen.welcome_sdk.ui.camera.Camera1Activity;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.ScanResult;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.FrontId;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.VoiceConsent;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter;
import com.telrofen.welcome_sdk.ui.results.ResultsActivity;

import java.io.File;

public final class SwitchingFunctionTarget implements Function {
    public final int kind;
    /**
     * Its runtime type must match kind: IncodeWelcome for 0, Camera1Activity for 1,
     * BaseValidationPresenter for 2, SelfiePresenter for 3, FrontId for 4, VoiceConsent for 5,
     * VideoRecordingPresenter for 6, and ResultsActivity otherwise. A mismatch throws
     * ClassCastException only once apply runs.
     */
    public final Object target;

    public SwitchingFunctionTarget(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return IncodeWelcome.mapWithInstance((IncodeWelcome) this.target, obj);
            case 1:
                return ((Camera1Activity) this.target)
                        .connectCameraPreviewWithOpenTok((Camera1Activity.OpenTokSessionInitResult) obj);
            case 2:
                return BaseValidationPresenter.handleValidationError((BaseValidationPresenter) this.target, (Throwable) obj);
            case 3:
                return SelfiePresenter.handleSelfieError((SelfiePresenter) this.target, (Throwable) obj);
            case 4:
                return FrontId.processScanResult((FrontId) this.target, (ScanResult) obj);
            case 5:
                return VoiceConsent.processScanResult((VoiceConsent) this.target, (ScanResult) obj);
            case 6:
                return VideoRecordingPresenter.processRecordedFile((VideoRecordingPresenter) this.target, (File) obj);
            default:
                return ResultsActivity.mapResult((ResultsActivity) this.target, obj);
        }
    }
}

/*
 * Puts five call sites behind one ThrowingFunction class. The constructor stores a case number and
 * a target object, and apply switches on that number to choose which static helper gets the input
 * and the target. It returns that helper's result.
 */
package com.telrofen.welcome_sdk.data.local.delayed;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.commons.utils.FaceProcessingUtils;
import com.telrofen.welcome_sdk.ui.camera.Camera1Activity;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.Something;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.FrontId;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.video_recording.VideoRecordingPresenter;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class SwitchObjectMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    /**
     * Holds a Function1 for case 0, or the Camera1Activity, SelfiePresenter, FrontId or
     * VideoRecordingPresenter for the later cases. apply casts it to the type that caseId expects,
     * so a mismatch throws ClassCastException.
     */
    public final Object target;

    public SwitchObjectMapper(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return DelayedOnboardingRepository.toSingleResult(obj, (Function1) this.target);
            case 1:
                return Camera1Activity.mapFloat((Camera1Activity) this.target, (Float) obj);
            case 2:
                return SelfiePresenter.mapDetectionData((SelfiePresenter) this.target, (FaceProcessingUtils.DetectionData) obj);
            case 3:
                return FrontId.mapSomething((FrontId) this.target, (Something) obj);
            // Any caseId other than 0 to 3 lands here, for example 4 or -1. In that branch the
            // input must be a File and the target a VideoRecordingPresenter.
            default:
                return VideoRecordingPresenter.mapFile((VideoRecordingPresenter) this.target, (File) obj);
        }
    }
}

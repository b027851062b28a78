/*
 * Dispatches apply to one of five static helpers by the case number fixed at construction. Cases 0
 * to 3 pass the input first and the stored Function1 second. The default case reverses that order
 * and treats the function as a DelayedSelfieScanRepository.UploadCallback.
 */
package com.telrofen.welcome_sdk.data.local.delayedonboarding.repository;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie.DelayedSelfieScanRepository;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;
import com.telrofen.welcome_sdk.ui.ekyb.EKYBPresenter;
import com.telrofen.welcome_sdk.ui.selfie_result.FaceMatchPresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchFaceMatchMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Function1 function;

    public SwitchFaceMatchMapper(Function1 function1, int i) {
        this.caseId = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return DelayedLiftRepository.liftFlow(obj, this.function);
            case 1:
                return Passport.applyMapper(obj, this.function);
            case 2:
                return EKYBPresenter.applyMapper(obj, this.function);
            case 3:
                return FaceMatchPresenter.bindSingle(obj, this.function);
            // Any caseId outside 0 to 3 lands here. The cast throws ClassCastException unless the
            // stored function really is an UploadCallback.
            default:
                return DelayedSelfieScanRepository.invokeCallback((DelayedSelfieScanRepository.UploadCallback) this.function, obj);
        }
    }
}

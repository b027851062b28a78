/*
 * Mapping function in which kind 0 maps DetectionData through SelfiePresenter.mapDetectionData and
 * any other kind maps a ResponseSuccess through BackId.mapResponse, each applied to the target
 * given at construction.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.commons.utils.FaceProcessingUtils;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.BackId;

public final class SelfieDataFunction implements ThrowingFunction {
    public final int kind;
    public final Object target;

    public SelfieDataFunction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns whatever the chosen static mapper returns; a target or input of the wrong type for
     * the kind throws ClassCastException here.
     */
    public final Object apply(final Object o) {
        switch (this.kind) {
            default: {
                return BackId.mapResponse((BackId) this.target, (ResponseSuccess)o);
            }

            case 0: {
                return SelfiePresenter.mapDetectionData((SelfiePresenter) this.target, (FaceProcessingUtils.DetectionData)o);
            }
        }
    }
}

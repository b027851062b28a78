/*
 * Mapping function in which kind 0 passes the raw input to SelfieActivity.mapResult and any other
 * kind passes a Something to FrontId.handleStepResult, both with the target captured at
 * construction.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.Something;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.FrontId;

public final class SelfieResultFunction implements ThrowingFunction {
    public final int kind;
    public final Object target;

    public SelfieResultFunction(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Casts happen only at call time, so a wrong target type shows up on the first apply and not
     * at construction.
     */
    public final Object apply(final Object o) {
        switch (this.kind) {
            default: {
                return FrontId.handleStepResult((FrontId)this.target, (Something)o);
            }
            case 0: {
                return SelfieActivity.mapResult((SelfieActivity)this.target, o);
            }
        }
    }
}

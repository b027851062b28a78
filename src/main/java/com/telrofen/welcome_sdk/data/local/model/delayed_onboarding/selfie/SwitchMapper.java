/*
 * Applies one of three function-based mappings to each input, chosen by the int code. Code 0 uses
 * DelayedSelfieScanRepository.invokeAsync, 1 uses Passport.applyFunction, and any other code uses
 * FaceMatchPresenter.wrapSingle; each is given the input and the stored Function1.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.selfie;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;
import com.telrofen.welcome_sdk.ui.selfie_result.FaceMatchPresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchMapper implements ThrowingFunction {
    public final Function1 function;
    public final int type;

    public SwitchMapper(Function1 function1, int i) {
        this.type = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        // Only 0 and 1 are named cases, so codes 2, 7 or -1 all reach FaceMatchPresenter.
        switch (this.type) {
            case 0:
                return DelayedSelfieScanRepository.invokeAsync(obj, this.function);
            case 1:
                return Passport.applyFunction(obj, this.function);
            default:
                return FaceMatchPresenter.wrapSingle(obj, this.function);
        }
    }
}

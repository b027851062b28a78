/*
 * Chooses one of three static helpers by the case number given at construction, passing the input
 * and then the stored Function1. Case 0 goes to LocalDocumentStore.applyMapper, case 1 to
 * Passport.applyTransform, and any other value to FaceMatchPresenter.asSingleOf.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_c;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;
import com.telrofen.welcome_sdk.ui.selfie_result.FaceMatchPresenter;

import kotlin.jvm.functions.Function1;

public final class SwitchPassportMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Function1 function;

    public SwitchPassportMapper(Function1 function1, int i) {
        this.caseId = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return LocalDocumentStore.applyMapper(obj, this.function);
            case 1:
                return Passport.applyTransform(obj, this.function);
            default:
                return FaceMatchPresenter.asSingleOf(obj, this.function);
        }
    }
}

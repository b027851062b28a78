/*
 * Routes each input by the case number fixed at construction. Case 0 goes to
 * LocalDocumentStore.applyTransform and any other value to Passport.applyConversion. Both branches
 * also pass the stored Function1 and return the helper's result as is.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_c;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;

import kotlin.jvm.functions.Function1;

public final class SwitchPassportAltMapper implements ThrowingFunction {
    // Selects which call apply() dispatches to
    public final int caseId;
    public final Function1 function;

    public SwitchPassportAltMapper(Function1 function1, int i) {
        this.caseId = i;
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.caseId) {
            case 0:
                return LocalDocumentStore.applyTransform(obj, this.function);
            default:
                return Passport.applyConversion(obj, this.function);
        }
    }
}

/*
 * ThrowingFunction that forwards its input and the stored Function1 to one of four static helpers,
 * picked by the kind fixed at construction.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import com.telrofen.welcome_sdk.FaceLoginAttemptSyncer;
import com.telrofen.welcome_sdk.data.local.delayedonboarding.repository.DelayedOnboardingRepository;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;

import app.functions2.ThrowingFunction;
import kotlin.jvm.functions.Function1;

public final class SingleFunctionDispatcher implements ThrowingFunction {
    public final int kind;
    /**
     * The function is only passed along to the selected helper and is never called here.
     */
    public final Function1 function;

    public SingleFunctionDispatcher(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) {
        // Kinds 0, 1 and 2 select specific helpers. Every other value, for example 3 or -1,
        // reaches the default branch and calls Passport.toSingle.
        switch (this.kind) {
            case 0:
                return ErrorHandlingCallAdapter.toSingle(obj, this.function);
            case 1:
                return DelayedOnboardingRepository.liftOne(obj, this.function);
            case 2:
                return FaceLoginAttemptSyncer.toSingle(obj, this.function);
            default:
                return Passport.toSingle(obj, this.function);
        }
    }
}

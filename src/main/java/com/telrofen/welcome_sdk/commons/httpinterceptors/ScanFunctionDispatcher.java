/*
 * ThrowingFunction that passes its input and the stored Function1 to one of five static helpers,
 * choosing the helper by the kind given at construction.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import com.telrofen.welcome_sdk.FaceLoginAttemptSyncer;
import com.telrofen.welcome_sdk.SessionHolder;
import com.telrofen.welcome_sdk.data.local.delayedonboarding.repository.DelayedOnboardingRepository;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.scan_steps.Passport;

import app.functions2.ThrowingFunction;
import kotlin.jvm.functions.Function1;

public final class ScanFunctionDispatcher implements ThrowingFunction {
    public final int kind;
    /**
     * The function is handed through untouched; this class never invokes it directly.
     */
    public final Function1 function;

    public ScanFunctionDispatcher(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) {
        // Kinds 0 to 3 each map to one helper. Any other kind, such as 4 or a negative value,
        // falls to the default branch and calls Passport.toFlowable.
        switch (this.kind) {
            case 0:
                return ErrorHandlingCallAdapter.toFlowable(obj, this.function);
            case 1:
                return DelayedOnboardingRepository.liftPage(obj, this.function);
            case 2:
                return SessionHolder.toFlowable(obj, this.function);
            case 3:
                return FaceLoginAttemptSyncer.toFlowable(obj, this.function);
            default:
                return Passport.toFlowable(obj, this.function);
        }
    }
}

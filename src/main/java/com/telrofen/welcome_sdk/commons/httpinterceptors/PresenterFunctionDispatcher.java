/*
 * ThrowingFunction that routes its input and the stored Function1 to one of four static helpers,
 * selected by the kind fixed at construction.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import com.telrofen.welcome_sdk.FaceLoginAttemptSyncer;
import com.telrofen.welcome_sdk.data.local.delayedonboarding.repository.DelayedOnboardingRepository;
import com.telrofen.welcome_sdk.ui.ekyc.EKYCPresenter;

import app.functions2.ThrowingFunction;
import kotlin.jvm.functions.Function1;

public final class PresenterFunctionDispatcher implements ThrowingFunction {
    public final int kind;
    /**
     * The function is only handed to the chosen helper; this class never calls it itself.
     */
    public final Function1 function;

    public PresenterFunctionDispatcher(Function1 function1, int i) {
        this.kind = i;
        this.function = function1;
    }

    @Override // app.functions2.ThrowingFunction
    public final Object apply(Object obj) {
        // Kinds 0, 1 and 2 each pick one helper. Every other value, for example 3 or -1, falls to
        // the default branch and reaches EKYCPresenter.toPublisher.
        switch (this.kind) {
            case 0:
                return ErrorHandlingCallAdapter.toPublisher(obj, this.function);
            case 1:
                return DelayedOnboardingRepository.liftCount(obj, this.function);
            case 2:
                return FaceLoginAttemptSyncer.toMaybe(obj, this.function);
            default:
                return EKYCPresenter.toPublisher(obj, this.function);
        }
    }
}

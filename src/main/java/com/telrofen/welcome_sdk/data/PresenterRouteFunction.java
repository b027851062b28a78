/*
 * Casts the captured target and the incoming value to the types of the handler chosen by selector
 * and returns that handler's result. The handlers fetch fields through the repository, process a
 * camera frame given as a byte array, or report a ResponseSuccess.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.data.remote.errors.ErrorReporter;
import com.telrofen.welcome_sdk.ui.camera.CameraPresenter;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;

/**
 * Forwards the input to one of three targets; `selector` identifies which one to run.
 */
public final class PresenterRouteFunction implements ThrowingFunction {

    public final int selector;
    public final Object target;

    public PresenterRouteFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.fetchFields(
                        (IncodeWelcomeRepository) target, (OnboardingResponse) input);
            case 1:
                return CameraPresenter.processFrame(
                        (CameraPresenter) target, (byte[]) input);
            default:
                // In this branch target is cast to ErrorReporter, not to the presenter class whose
                // static method is called.
                return BaseValidationPresenter.reportSuccess(
                        (ErrorReporter) target, (ResponseSuccess) input);
        }
    }
}

/*
 * Pairs a captured target and argument with each incoming value. Selector 0 submits a
 * StatementRequest through the repository using an OnboardingResponse. Any other selector gives a
 * SessionRequest and a Boolean to the validation presenter's session-result handler.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.data.remote.beans.SessionRequest;
import com.telrofen.welcome_sdk.data.remote.beans.StatementRequest;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;

/**
 * Forwards its input to one of two methods. selector chooses the method;
 * argument carries the additional argument.
 */
public final class ValidationFunction implements ThrowingFunction {

    public final int selector;
    public final Object target;
    /**
     * Holds a StatementRequest when selector is 0 and a SessionRequest otherwise; apply casts it
     * to match.
     */
    public final Object argument;

    public ValidationFunction(int selector, Object target, Object argument) {
        this.selector = selector;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.submitStatement(
                        (IncodeWelcomeRepository) target, (StatementRequest) argument, (OnboardingResponse) input);
            default:
                return BaseValidationPresenter.handleSessionResult(
                        (BaseValidationPresenter) target, (SessionRequest) argument, (Boolean) input);
        }
    }
}

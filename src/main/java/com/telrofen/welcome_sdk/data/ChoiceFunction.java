package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfiePresenter;

/**
 * Forwards the input to one of two callbacks. `selector` picks the branch;
 * `target` is the object the callback belongs to.
 */
public final class ChoiceFunction implements ThrowingFunction {

    public final int selector;
    public final Object target;

    public ChoiceFunction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.fetchOnboarding(
                        (IncodeWelcomeRepository) target, (OnboardingResponse) input);
            // Every selector except 0 routes here, so target must be a SelfiePresenter and input a
            // Boolean, or the casts throw ClassCastException.
            default:
                return SelfiePresenter.handleFlag(
                        (SelfiePresenter) target, (Boolean) input);
        }
    }
}

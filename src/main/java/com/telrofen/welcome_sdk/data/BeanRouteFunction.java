/*
 * Captures a repository and one extra argument, and on apply passes both, with the incoming
 * OnboardingResponse, to a static repository method picked by selector.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResponse;

/**
 * Passes the upstream input and a captured extra argument to one of two
 * repository methods. `selector` picks the method.
 */
public final class BeanRouteFunction implements ThrowingFunction {

    public final int selector;
    /**
     * Typed as Object because its real type depends on selector: a ThrowingFunction when selector
     * is 0 and a String otherwise. A mismatch fails with ClassCastException in apply.
     */
    public final Object argument;
    public final IncodeWelcomeRepository repository;

    public BeanRouteFunction(IncodeWelcomeRepository repository, Object argument, int selector) {
        this.selector = selector;
        this.repository = repository;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.processWithCallback(
                        repository, (ThrowingFunction) argument, (OnboardingResponse) input);
            default:
                return IncodeWelcomeRepository.processWithKey(
                        repository, (String) argument, (OnboardingResponse) input);
        }
    }
}

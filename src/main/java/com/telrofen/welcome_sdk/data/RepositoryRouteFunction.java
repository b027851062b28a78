/*
 * Wraps one repository and, on apply, passes it with the incoming value to a static repository
 * handler chosen by selector: a ResponseSuccess for 0, or an IdProcessResult for any other value.
 */
package com.telrofen.welcome_sdk.data;

import app.functions2.ThrowingFunction;

import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.results.IdProcessResult;

/**
 * Forwards the input to one of two repository callbacks, chosen by `selector`.
 */
public final class RepositoryRouteFunction implements ThrowingFunction {

    public final int selector;
    /**
     * Passed to the static handlers as their first argument rather than used as the receiver of a
     * call.
     */
    public final IncodeWelcomeRepository repository;

    public RepositoryRouteFunction(IncodeWelcomeRepository repository, int selector) {
        this.selector = selector;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object input) {
        switch (selector) {
            case 0:
                return IncodeWelcomeRepository.handleSuccess(
                        repository, (ResponseSuccess) input);
            default:
                return IncodeWelcomeRepository.handleIdResult(
                        repository, (IdProcessResult) input);
        }
    }
}

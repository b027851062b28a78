/*
 * Adapts a Kotlin Function1 to ThrowingFunction: apply hands each input and the wrapped function
 * to DelayedOnboardingRepository.ScheduleDeletionFunction.applyFunction and returns that call's
 * result unchanged.
 */
package com.telrofen.welcome_sdk.data.local.delayed;

import app.functions2.ThrowingFunction;

import kotlin.jvm.functions.Function1;

public final class PageMapper implements ThrowingFunction {
    public final Function1 function;

    public PageMapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return DelayedOnboardingRepository.ScheduleDeletionFunction.applyFunction(obj, this.function);
    }
}

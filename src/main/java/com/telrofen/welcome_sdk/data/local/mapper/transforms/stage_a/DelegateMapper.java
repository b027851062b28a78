/*
 * Adapts a Kotlin Function1 to ThrowingFunction: apply hands each input and the wrapped function
 * to DelayedInvokeRepository.ConsentObserver.invokeFlow and returns that call's result unchanged.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_a;

import app.functions2.ThrowingFunction;

import kotlin.jvm.functions.Function1;

public final class DelegateMapper implements ThrowingFunction {
    public final Function1 function;

    public DelegateMapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return DelayedInvokeRepository.ConsentObserver.invokeFlow(obj, this.function);
    }
}

/*
 * Adapts a Kotlin Function1 to ThrowingFunction: apply hands each input and the wrapped function
 * to LocalDocumentStore.DocumentFunction.applyFunction and returns that call's result unchanged.
 */
package com.telrofen.welcome_sdk.data.local.mapper.transforms.stage_c;

import app.functions2.ThrowingFunction;

import kotlin.jvm.functions.Function1;

public final class PassportMapper implements ThrowingFunction {
    public final Function1 function;

    public PassportMapper(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return LocalDocumentStore.DocumentFunction.applyFunction(obj, this.function);
    }
}

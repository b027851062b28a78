/*
 * Adapts a Kotlin Function1 to ThrowingFunction by handing each input, with the stored function,
 * to FrontScanFunction.applyFunction and returning its result as is.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.scan;

import app.functions2.ThrowingFunction;

import kotlin.jvm.functions.Function1;

public final class Function1Mapper implements ThrowingFunction {

    public final Function1 transform;

    public Function1Mapper(Function1 function1) {
        this.transform = function1;
    }

    @Override
    public final Object apply(Object obj) {
        return FrontScanFunction.applyFunction(obj, this.transform);
    }
}

/*
 * Adapts a Kotlin Function1 to an RxJava Function by handing each value and the wrapped function
 * to IncodeWelcome.Companion.FunctionApplier.applyFunction and returning its result.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

public final class FunctionWrapper4 implements io.reactivex.functions.Function {
    public final Function1 function;

    public FunctionWrapper4(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return IncodeWelcome.Companion.FunctionApplier.applyFunction(obj, this.function);
    }
}

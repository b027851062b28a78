/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted value is passed, with the stored
 * function, to BackendClient$5.acceptWithFunction.
 */
package com.telrofen.welcome_sdk.commons;

import kotlin.jvm.functions.Function1;

public final class FixedFunction1Consumer implements io.reactivex.functions.Consumer {
    public final Function1 function;

    public FixedFunction1Consumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        BackendClient$5.acceptWithFunction(value, function);
    }
}

/*
 * Adapts a Kotlin Function1 to an RxJava Consumer: each accepted value is passed, with the stored
 * function, to SardineRiskSdkWrapper$3.acceptFirst.
 */
package com.telrofen.welcome_sdk.commons;

import kotlin.jvm.functions.Function1;

public final class FirstFunction1Consumer implements io.reactivex.functions.Consumer {
    public final Function1 function;

    public FirstFunction1Consumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        SardineRiskSdkWrapper$3.acceptFirst(value, function);
    }
}

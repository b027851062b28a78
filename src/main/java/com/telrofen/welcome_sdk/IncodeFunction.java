/*
 * An RxJava Function that passes each value and its stored Function1 handler to
 * IncodeWelcome.createSingle and returns that call's result.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

public final class IncodeFunction implements io.reactivex.functions.Function {
    public final Function1 handler;

    public IncodeFunction(Function1 handler) { this.handler = handler; }

    @Override
    public final Object apply(Object value) {
        return IncodeWelcome.createSingle(value, handler);
    }
}

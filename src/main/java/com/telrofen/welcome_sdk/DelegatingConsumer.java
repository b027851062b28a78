/*
 * RxJava Consumer that forwards each emitted value, together with the Function1 it was built with,
 * to one of four static IncodeWelcome helpers. The index fixed in the constructor decides which
 * helper runs, and both fields are final, so one instance always routes the same way.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

public final class DelegatingConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    public final Function1 function;

    public DelegatingConsumer(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                IncodeWelcome.ResumeSessionMapper.forwardToFunction(obj, this.function);
                return;
            case 1:
                IncodeWelcome.runFunctionOnValueAlt(obj, this.function);
                return;
            case 2:
                IncodeWelcome.dispatchInput(obj, this.function);
                return;
            default:
                IncodeWelcome.dispatchStatus(obj, this.function);
                return;
        }
    }
}

/*
 * RxJava Consumer that passes each value and its Function1 to one of four IncodeWelcome helpers
 * chosen by the constructor's index; index 0 goes through the nested FunctionDispatcher.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

public final class ForwardingConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    public final Function1 function;

    public ForwardingConsumer(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // Any index other than 0, 1 or 2 reaches handleStatus, so a new helper needs its own case
        // placed before the default.
        switch (this.index) {
            case 0:
                IncodeWelcome.FunctionDispatcher.dispatchToFunctionSafely(obj, this.function);
                return;
            case 1:
                IncodeWelcome.dispatchOutput(obj, this.function);
                return;
            case 2:
                IncodeWelcome.dispatchData(obj, this.function);
                return;
            default:
                IncodeWelcome.handleStatus(obj, this.function);
                return;
        }
    }
}

/*
 * RxJava Consumer that routes each value and its stored Function1 to one of five IncodeWelcome
 * helpers by the constructor's index. Index 0 uses FunctionDispatcher.dispatchToFunction, whereas
 * ForwardingConsumer's index 0 uses dispatchToFunctionSafely.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

public final class RoutingConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    public final Function1 function;

    public RoutingConsumer(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // Indexes above 3, and negative ones, all end in runOnDispose.
        switch (this.index) {
            case 0:
                IncodeWelcome.FunctionDispatcher.dispatchToFunction(obj, this.function);
                return;
            case 1:
                IncodeWelcome.dispatchNext(obj, this.function);
                return;
            case 2:
                IncodeWelcome.handleInput(obj, this.function);
                return;
            case 3:
                IncodeWelcome.runRetried(obj, this.function);
                return;
            default:
                IncodeWelcome.runOnDispose(obj, this.function);
                return;
        }
    }
}

/*
 * RxJava Consumer that hands each emitted value and its stored Function1 to one of five
 * IncodeWelcome static methods, picked by the index set at construction.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

public final class DispatchConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    public final Function1 function;

    public DispatchConsumer(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // Only 0 to 3 are matched explicitly, so any other index, for example 4, 9 or -1, goes to
        // handleEvent.
        switch (this.index) {
            case 0:
                IncodeWelcome.handleUpdate(obj, this.function);
                return;
            case 1:
                IncodeWelcome.dispatchChange(obj, this.function);
                return;
            case 2:
                IncodeWelcome.runDelayed(obj, this.function);
                return;
            case 3:
                IncodeWelcome.dispatchEvent(obj, this.function);
                return;
            default:
                IncodeWelcome.handleEvent(obj, this.function);
                return;
        }
    }
}

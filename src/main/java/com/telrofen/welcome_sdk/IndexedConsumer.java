/*
 * RxJava Consumer that forwards each emitted value and its Function1 to one of four IncodeWelcome
 * helpers, picked by the index fixed in the constructor.
 */
package com.telrofen.welcome_sdk;

import kotlin.jvm.functions.Function1;

public final class IndexedConsumer implements io.reactivex.functions.Consumer {
    public final int index;
    public final Function1 function;

    public IndexedConsumer(Function1 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        // 0, 1 and 2 are matched directly; every other value, say 3 or 12, reaches dispatchResult.
        switch (this.index) {
            case 0:
                IncodeWelcome.runWhenReady(obj, this.function);
                return;
            case 1:
                IncodeWelcome.dispatchValue(obj, this.function);
                return;
            case 2:
                IncodeWelcome.runWithBackoff(obj, this.function);
                return;
            default:
                IncodeWelcome.dispatchResult(obj, this.function);
                return;
        }
    }
}

/*
 * An RxJava Consumer with two branches chosen by kind. Kind 0 passes the item and then the stored
 * Function1 to IncodeWelcome.passEvent. Every other value casts the callback to IncodeWelcome$15
 * and passes it before the item to IncodeWelcome.dispatchL2.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerNine implements Consumer {
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerNine(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.passEvent(obj, this.callback);
                break;
            default:
                IncodeWelcome.dispatchL2((IncodeWelcome$15) this.callback, obj);
                break;
        }
    }
}

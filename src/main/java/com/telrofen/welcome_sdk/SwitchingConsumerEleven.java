/*
 * An RxJava Consumer that forwards each item and a stored Function1 to one of four handlers chosen
 * by kind, three on IncodeWelcome and one on SessionHolder.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerEleven implements Consumer {
    /**
     * Kinds 0 to 2 call their handlers with the item first. Any other value casts the callback to
     * IncodeWelcome$88 and passes it before the item, so such instances need a callback of that
     * type or accept throws ClassCastException.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerEleven(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.dispatchL0(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.handleResponse(obj, this.callback);
                break;
            case 2:
                SessionHolder.applyValue(obj, this.callback);
                break;
            default:
                IncodeWelcome.runAfterSetup((IncodeWelcome$88) this.callback, obj);
                break;
        }
    }
}

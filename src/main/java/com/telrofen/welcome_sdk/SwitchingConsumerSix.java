/*
 * An RxJava Consumer that forwards each item and a stored Function1, item first, to one of three
 * handlers picked by kind.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerSix implements Consumer {
    /**
     * 0 calls IncodeWelcome.dispatchO, 1 calls IncodeWelcome.consumeEvent, and any other value,
     * for example 2 or -1, calls SessionHolder.applyChange.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerSix(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.dispatchO(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.consumeEvent(obj, this.callback);
                break;
            default:
                SessionHolder.applyChange(obj, this.callback);
                break;
        }
    }
}

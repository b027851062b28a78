/*
 * An RxJava Consumer that routes each received item, together with a stored Function1, to one of
 * four static handlers picked by kind. Every branch passes the item first and the callback second.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerEight implements Consumer {
    /**
     * Values 0 to 2 pick the IncodeWelcome handlers; 3 or any other value, negatives included,
     * goes to SessionHolder.applyResult.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerEight(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.forwardEvent(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.deliverEvent(obj, this.callback);
                break;
            case 2:
                IncodeWelcome.dispatchT2(obj, this.callback);
                break;
            default:
                SessionHolder.applyResult(obj, this.callback);
                break;
        }
    }
}

/*
 * An RxJava Consumer that forwards each item and a stored Function1, item first, to one of four
 * response handlers picked by kind, three on IncodeWelcome and one on SessionHolder.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerTwelve implements Consumer {
    /**
     * 0 to 2 pick relayResponse, forwardResponse and deliverResponse; 3 or any unlisted value runs
     * SessionHolder.applyResponse.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerTwelve(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.relayResponse(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.forwardResponse(obj, this.callback);
                break;
            case 2:
                IncodeWelcome.deliverResponse(obj, this.callback);
                break;
            default:
                SessionHolder.applyResponse(obj, this.callback);
                break;
        }
    }
}

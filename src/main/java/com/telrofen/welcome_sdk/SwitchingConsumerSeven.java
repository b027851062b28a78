/*
 * An RxJava Consumer that passes each item and a stored Function1, item first, to one of four
 * IncodeWelcome handlers chosen by kind; no other class is called.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerSeven implements Consumer {
    /**
     * 0, 1 and 2 select handleEmission, dispatchX0 and runGuardedX; 3 or any other value selects
     * runGuardedW.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerSeven(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.handleEmission(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.dispatchX0(obj, this.callback);
                break;
            case 2:
                IncodeWelcome.runGuardedX(obj, this.callback);
                break;
            default:
                IncodeWelcome.runGuardedW(obj, this.callback);
                break;
        }
    }
}

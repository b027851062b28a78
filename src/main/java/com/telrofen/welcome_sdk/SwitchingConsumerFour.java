/*
 * An RxJava Consumer that passes each item and a stored Function1, item first, to one of four
 * handlers chosen by kind. One handler is on FaceLoginAttemptSyncer$3 and three are on
 * IncodeWelcome.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerFour implements Consumer {
    /**
     * 0 selects FaceLoginAttemptSyncer$3.runLogged, 1 and 2 the next IncodeWelcome handlers, and 3
     * or any other value IncodeWelcome.runOnIo.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerFour(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                FaceLoginAttemptSyncer$3.runLogged(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.dispatchQ1(obj, this.callback);
                break;
            case 2:
                IncodeWelcome.runAsync(obj, this.callback);
                break;
            default:
                IncodeWelcome.runOnIo(obj, this.callback);
                break;
        }
    }
}

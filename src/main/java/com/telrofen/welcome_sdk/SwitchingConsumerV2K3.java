/*
 * An RxJava Consumer with two IncodeWelcome targets. Kind 0 passes each item and the stored
 * Function1 to runCancellable, and any other kind passes them, in the same order, to
 * relayToCallback.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerV2K3 implements Consumer {
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerV2K3(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.runCancellable(obj, this.callback);
                break;
            default:
                IncodeWelcome.relayToCallback(obj, this.callback);
                break;
        }
    }
}

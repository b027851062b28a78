/*
 * An RxJava Consumer with three IncodeWelcome targets chosen by kind; 0 and 1 pass the item and
 * then the stored Function1 to forwardResult and deliverValue.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SwitchingConsumerThree implements Consumer {
    /**
     * Any other kind casts the callback to IncodeWelcome$58 and passes it ahead of the item to
     * dispatchV0, so such instances need a callback of that type or accept throws
     * ClassCastException.
     */
    public final int kind;
    public final Function1 callback;

    public SwitchingConsumerThree(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                IncodeWelcome.forwardResult(obj, this.callback);
                break;
            case 1:
                IncodeWelcome.deliverValue(obj, this.callback);
                break;
            default:
                IncodeWelcome.dispatchV0((IncodeWelcome$58) this.callback, obj);
                break;
        }
    }
}

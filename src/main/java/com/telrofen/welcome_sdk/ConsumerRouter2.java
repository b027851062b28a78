/*
 * Sends each accepted value, with the stored Function1, to one of three IncodeWelcome helpers.
 * Kind 0 goes to forwardData, kind 1 to postOnMain and any other kind to forwardElement.
 */
package com.telrofen.welcome_sdk;

import app.functions2.Consumer2;
import kotlin.jvm.functions.Function1;

public final class ConsumerRouter2 implements Consumer2 {
    public final int kind;
    public final Function1 function;

    public ConsumerRouter2(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                IncodeWelcome.forwardData(obj, this.function);
                break;
            case 1:
                IncodeWelcome.postOnMain(obj, this.function);
                break;
            default:
                IncodeWelcome.forwardElement(obj, this.function);
                break;
        }
    }
}

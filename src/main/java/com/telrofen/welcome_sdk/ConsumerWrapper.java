/*
 * Single-purpose consumer with no kind switch that hands every accepted value, with the stored
 * Function1, to IncodeWelcome.forwardOutcome.
 */
package com.telrofen.welcome_sdk;

import app.functions2.Consumer2;
import kotlin.jvm.functions.Function1;

public final class ConsumerWrapper implements Consumer2 {
    public final Function1 function;

    public ConsumerWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        IncodeWelcome.forwardOutcome(obj, this.function);
    }
}

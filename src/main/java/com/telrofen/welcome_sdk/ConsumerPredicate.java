/*
 * Serves as both filter and sink for a stream. test always defers to IncodeWelcome.matchesValue
 * whatever the kind, while accept picks between two IncodeWelcome forwarders by kind.
 */
package com.telrofen.welcome_sdk;

import app.functions2.Consumer2;
import app.functions2.Predicate;

import kotlin.jvm.functions.Function1;

public final class ConsumerPredicate implements Consumer2, Predicate {
    public final int kind;
    public final Function1 function;

    public ConsumerPredicate(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public boolean test(Object obj) {
        return IncodeWelcome.matchesValue(obj, this.function);
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0:
                IncodeWelcome.forwardEvent(obj, this.function);
                break;
            // Any kind other than 0 reaches forwardUpdate.
            default:
                IncodeWelcome.forwardUpdate(obj, this.function);
                break;
        }
    }
}

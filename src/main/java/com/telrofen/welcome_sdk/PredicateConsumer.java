/*
 * Filters with ContextMenuDefaults.UndoManager.matchesValue whatever the kind, and consumes
 * through kind-selected helpers.
 */
package com.telrofen.welcome_sdk;

import app.functions2.Predicate;
import app.functions2.Consumer2;

import kotlin.jvm.functions.Function1;

public final class PredicateConsumer implements Predicate, Consumer2 {
    public final int kind;
    public final Function1 function;

    public PredicateConsumer(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public boolean test(Object obj) {
        return ContextMenuDefaults.UndoManager.matchesValue(obj, this.function);
    }

    @Override
    public void accept(Object obj) {
        switch (kind) {
            // Only kind 1 reaches IncodeWelcome.forwardNotification.
            case 1:
                IncodeWelcome.forwardNotification(obj, this.function);
                break;
            // Kind 0 has no case of its own, so it shares this target with every other unlisted
            // value.
            default:
                BrazeBannerSuspendLambda.forwardResult(obj, this.function);
                break;
        }
    }
}

/*
 * Adapts one Kotlin function object to two RxJava interfaces. accept casts it to IncodeWelcome$4
 * and hands it with the item to IncodeWelcome.invokeListener. apply casts it to Function2 and
 * returns FaceLoginAttemptSyncer$3.invokePair for both arguments.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import kotlin.Function;
import kotlin.jvm.functions.Function2;

public final class ConsumerFunctionAdapter implements BiFunction, Consumer {
    public final Function function;

    public ConsumerFunctionAdapter(Function function) {
        this.function = function;
    }

    @Override
    public void accept(Object obj) {
        IncodeWelcome.invokeListener((IncodeWelcome$4) this.function, obj);
    }

    @Override
    public Object apply(Object first, Object second) {
        return FaceLoginAttemptSyncer$3.invokePair((Function2) this.function, first, second);
    }
}

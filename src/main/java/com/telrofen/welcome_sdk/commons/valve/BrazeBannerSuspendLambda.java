/*
 * Builds a valve transformer: the returned ErrorReason lets upstream items through while the
 * Boolean source other last signalled true and holds them while it signalled false. It starts open
 * and uses RxJava's default buffer size.
 */
package com.telrofen.welcome_sdk.commons.valve;

import Cq.b_2;

import io.reactivex.Flowable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class BrazeBannerSuspendLambda {
    private static int branchSeed = 1;
    private static int branchState = 0;

    /**
     * Builds a valve transformer gated by other, with Flowable.bufferSize() as the buffer size.
     */
    public static <T> ObservableTransformer<T, T> create(ObservableSource<Boolean> other) {
        int step = branchSeed + 87;
        branchState = step % 128;
        if (step % 2 != 0) {
            ObservableTransformer<T, T> transformer = create(other, Flowable.bufferSize());
            int trap = 14 / 0;
            return transformer;
        }
        return create(other, Flowable.bufferSize());
    }

    private static <T> ObservableTransformer<T, T> create(ObservableSource<Boolean> other, int bufferSize) {
        b_2.b(other, "other is null");
        b_2.c(bufferSize, "bufferSize");
        // The source is left null because applying the transformer copies these settings into a
        // new instance that holds the upstream; true makes each subscriber start with the valve
        // open.
        ErrorReason<T> valve = new ErrorReason<>(null, other, true, bufferSize);
        branchState = (branchSeed + 81) % 128;
        return valve;
    }
}

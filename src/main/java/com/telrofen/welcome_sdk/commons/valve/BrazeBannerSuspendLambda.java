package com.telrofen.welcome_sdk.commons.valve;

import Cq.b_2;

import wq.h_2;
import wq.s_2;
import wq.t_2;

public final class BrazeBannerSuspendLambda {
    private static int branchSeed = 1;
    private static int branchState = 0;

    /**
     * Builds a valve transformer gated by other, with h_2.a as the buffer size.
     */
    public static <T> t_2<T, T> create(s_2<Boolean> other) {
        int step = branchSeed + 87;
        branchState = step % 128;
        if (step % 2 != 0) {
            t_2<T, T> transformer = create(other, h_2.a);
            int trap = 14 / 0;
            return transformer;
        }
        return create(other, h_2.a);
    }

    private static <T> t_2<T, T> create(s_2<Boolean> other, int bufferSize) {
        // A null other is rejected here, before any valve exists.
        b_2.b(other, "other is null");
        b_2.c(bufferSize, "bufferSize");
        // Passing true makes the valve start open, so items flow before other emits anything.
        ErrorReason<T> valve = new ErrorReason<>(null, other, true, bufferSize);
        branchState = (branchSeed + 81) % 128;
        return valve;
    }
}

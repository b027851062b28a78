/*
 * Singleton factory whose get builds a fresh EmbedResolver on every call, so only the supplier
 * itself is shared.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import app.di2.Factory;

public final class ResultSupplier implements Factory {

    /**
     * The holder class creates INSTANCE lazily, when getInstance first touches it, and relies on
     * class initialization for thread safety.
     */
    public static final class ResultHolder {
        static final ResultSupplier INSTANCE = new ResultSupplier();
    }

    public static ResultSupplier getInstance() {
        return ResultHolder.INSTANCE;
    }

    private static EmbedResolver newResult() {
        return new EmbedResolver();
    }

    private static EmbedResolver provideResult() {
        return newResult();
    }

    @Override // app.di2.Factory
    public final Object get() {
        return provideResult();
    }
}

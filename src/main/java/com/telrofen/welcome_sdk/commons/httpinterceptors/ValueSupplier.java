/*
 * Singleton factory whose get returns a newly built ContextMenuDefaults on every call, so only the
 * supplier itself is shared.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import app.di2.Factory;

public final class ValueSupplier implements Factory {

    /**
     * INSTANCE is created lazily when getInstance first touches this holder class, and class
     * initialization keeps that thread-safe.
     */
    public static final class ValueHolder {
        static final ValueSupplier INSTANCE = new ValueSupplier();
    }

    public static ValueSupplier getInstance() {
        return ValueHolder.INSTANCE;
    }

    private static ContextMenuDefaults newValue() {
        return new ContextMenuDefaults();
    }

    private static ContextMenuDefaults provideValue() {
        return newValue();
    }

    @Override // app.di2.Factory
    public final Object get() {
        return provideValue();
    }
}

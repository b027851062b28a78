/*
 * Singleton factory whose get builds a new CompactItemUpdate on every call, so only the supplier
 * instance itself is shared.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import app.di2.Factory;

public final class SingletonSupplier implements Factory {

    /**
     * The holder class creates INSTANCE lazily, when getInstance first loads it, which class
     * initialization makes thread-safe.
     */
    public static final class InstanceHolder {
        static final SingletonSupplier INSTANCE = new SingletonSupplier();
    }

    public static SingletonSupplier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static CompactItemUpdate newInstance() {
        return new CompactItemUpdate();
    }

    private static CompactItemUpdate createValue() {
        return newInstance();
    }

    @Override // app.di2.Factory
    public final Object get() {
        return createValue();
    }
}

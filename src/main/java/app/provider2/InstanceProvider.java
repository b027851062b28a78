/*
 * Singleton provider whose get() builds a new ProvidedInstance on every call instead of caching
 * one.
 */
package app.provider2;

import app.provider.ScopedProvider;

public final class InstanceProvider implements ScopedProvider {

    public static final class Holder {
        /**
         * The nested holder creates the singleton on first access, relying on class initialization
         * for one-time, thread-safe setup.
         */
        public static final InstanceProvider INSTANCE = new InstanceProvider();
    }

    @Override
    public final Object get() {
        return new ProvidedInstance();
    }
}

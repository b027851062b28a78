package app.provider;

import dagger.Lazy;

/** A {@link ScopedProvider} implementation which always returns the value it was created with. */
public final class InstanceProvider<T> implements ScopedProvider<T>, Lazy<T> {
    /**
     * get() returns this value unchanged on every call, including null.
     */
    public final T value;

    public InstanceProvider(T value) {
        this.value = value;
    }

    @Override
    public final T get() {
        return value;
    }
}

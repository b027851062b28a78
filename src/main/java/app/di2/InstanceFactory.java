/*
 * Wraps one fixed value as both a provider and a Lazy, so get returns the same reference every
 * time without creating anything.
 */
package app.di2;

import dagger.Lazy;

import util.check.Preconditions2;

public final class InstanceFactory<T> implements Factory<T>, Lazy<T> {
    public static final InstanceFactory<Object> NULL_INSTANCE =
            new InstanceFactory<Object>(null);
    public final T instance;

    public InstanceFactory(T value) {
        this.instance = value;
    }

    /**
     * Rejects null through Preconditions2; callers holding a possibly null value use ofNullable
     * instead.
     */
    public static InstanceFactory of(Object value) {
        Object checked = value;
        Preconditions2.checkNotNull(checked, "instance cannot be null");
        return new InstanceFactory<Object>(checked);
    }

    public static InstanceFactory ofNullable(Object nullable) {
        if (nullable == null) {
            // Null maps to one shared instance rather than a new wrapper per call.
            return NULL_INSTANCE;
        }
        return new InstanceFactory<Object>(nullable);
    }

    @Override
    public T get() {
        return instance;
    }
}

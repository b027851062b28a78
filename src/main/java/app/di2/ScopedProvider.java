/*
 * Caches the first result of a delegate provider per wrapper: get uses a volatile fast path and
 * falls back to a lock that calls the delegate once, stores the result and drops the delegate.
 * wrap and asScoped build these wrappers while avoiding wrapping twice.
 */
package app.di2;

import dagger.Lazy;

import java.util.Objects;

public final class ScopedProvider<T> implements Provider2<T>, Lazy<T> {
    public static final Object uninitialized = new Object();
    /**
     * The sentinel separates not yet computed from a legitimately null result.
     */
    public volatile Object instance = uninitialized;
    public volatile Provider2<T> delegate;

    public ScopedProvider(Provider2<T> provider) {
        this.delegate = provider;
    }

    public static <T> Lazy<T> asScoped(Provider2<T> provider) {
        // Any Lazy is returned as is. wrap, below, skips only existing
        // ScopedProviders.
        if (provider instanceof Lazy) return (Lazy<T>) provider;
        Provider2<T> nonNull = Objects.requireNonNull(provider);
        return new ScopedProvider<>(nonNull);
    }

    public static <T> Provider2<T> wrap(Provider2<T> provider) {
        // Throws NullPointerException on a null provider before any wrapping.
        provider.getClass();
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider<>(provider);
    }

    @Override
    public T get() {
        Object known = instance;
        if (known != uninitialized) {
            return (T) known;
        }
        // Re-checks under the lock because another thread may have stored the value between the
        // unlocked read and here.
        synchronized (this) {
            Object current = instance;
            T result = (T) current;
            if (current == uninitialized) {
                result = delegate.get();
                // The delegate may re-enter this get and store a value first; if that stored A and
                // this call got B, the mismatch throws with the text A & B, while an equal result
                // is simply kept.
                Object previous = instance;
                if (previous != uninitialized && previous != result) {
                    String detail =
                            previous +
                                    " & " +
                                    result +
                                    ". This is likely due to a circular dependency.";
                    throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning different" +
                                    " results: " +
                                    detail
                    );
                }
                instance = result;
                // Clearing the delegate lets it be collected; get only reads it while instance
                // still holds the sentinel.
                delegate = null;
            }
            return result;
        }
    }
}

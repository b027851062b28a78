package app.provider;

import dagger.Lazy;
import javax.inject.Provider;

import java.util.Objects;

/** A {@link Provider} implementation which memoizes the value returned by a specified {@link Provider}. */
public final class LazyProvider<T> implements Provider<T>, Lazy<T> {
    /**
     * Sentinel for "not computed yet". Because it is a private object and not null, a delegate
     * that returns null still counts as computed and is cached.
     */
    public static final Object UNINITIALIZED = new Object();

    /**
     * Set to null after the first successful get(). It is only read under the lock while value is
     * still UNINITIALIZED.
     */
    public volatile Provider<T> delegate;

    public volatile Object value = UNINITIALIZED;

    public LazyProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Lazy<T> asLazy(P delegate) {
        if (delegate instanceof Lazy) {
            return (Lazy<T>) delegate;
        }
        return new LazyProvider<>(Objects.requireNonNull(delegate));
    }

    /**
     * Returns a Provider with memoized instances by wrapping 'delegate' only if needed, otherwise returning 'delegate'.
     *
     * @throws NullPointerException if 'delegate' is null.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Provider asProvider(ScopedProvider delegate) {
        if (delegate == null) throw new NullPointerException();
        if ((Object) delegate instanceof LazyProvider) {
            return delegate;
        }
        return new LazyProvider<>(delegate);
    }

    /** Returns the current value of this variable, but if it is uninitialized then call delegate.get(). */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        // Double-checked locking. Because value is volatile, this unlocked read sees a fully
        // published result, so the lock is taken only until the first value is stored.
        Object result = value;
        if (result == UNINITIALIZED) { // unsynchronized checking of value
            synchronized (this) {
                // Synchronized checking of value, so load value once again in a local variable:
                result = value;
                if (result == UNINITIALIZED) { // first initialization of the value
                    result = delegate.get();
                    // The lock is reentrant, so delegate.get() can call back into this get() on
                    // the same thread and store a value first. Reading again here detects that
                    // case.
                    Object currentValue = value;
                    // A recursive call through delegate.get() may already have stored a different value,
                    // which points to a circular dependency.
                    if (currentValue != UNINITIALIZED && currentValue != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                + currentValue + " & " + result + ". This is likely due to a circular dependency."
                        );
                    }
                    // The value is stored before the delegate is dropped. If delegate.get()
                    // throws, value stays UNINITIALIZED and the delegate is kept, so the next call
                    // tries again.
                    value = result;
                    delegate = null; // release the delegate to be GC-able
                }
            }
        }
        return (T) result;
    }
}

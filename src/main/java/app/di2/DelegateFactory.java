/*
 * Holds a provider whose real target is installed after construction: setDelegate installs it at
 * most once, and get forwards to it but throws until then.
 */
package app.di2;

import java.util.Objects;

public final class DelegateFactory<T> implements Factory<T> {
    public Provider2<T> delegate;

    public static <T> void setDelegate(Provider2<T> delegateFactory, Provider2<T> delegate2) {
        DelegateFactory<T> unwrapped = (DelegateFactory<T>) delegateFactory;
        Objects.requireNonNull(delegate2);
        // A second assignment is refused, so the delegate cannot be swapped once set; a
        // non-DelegateFactory argument already failed at the cast above.
        if (unwrapped.delegate != null) throw new IllegalStateException();
        unwrapped.delegate = delegate2;
    }

    @Override
    public T get() {
        Provider2<T> provider = delegate;
        if (provider != null) return provider.get();
        throw new IllegalStateException();
    }
}

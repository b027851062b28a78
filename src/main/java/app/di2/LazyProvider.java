/*
 * Defers a SwitchingProvider call until the first get, then keeps its result and releases the
 * factory.
 */
package app.di2;

import app.ViewModelFactory;

public final class LazyProvider<T> implements Provider2<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile ViewModelFactory.SwitchingProvider factory;
    public volatile Object value;

    public LazyProvider() {
    }

    public static Provider2 create(ViewModelFactory.SwitchingProvider factory) {
        LazyProvider provider = new LazyProvider<>();
        // The sentinel must be in place before get, since any other value in the field, null
        // included, is returned as the result.
        provider.value = UNINITIALIZED;
        provider.factory = factory;
        return provider;
    }

    @Override
    public T get() {
        Object current = value;
        if (current != UNINITIALIZED) {
            return (T) current;
        }
        ViewModelFactory.SwitchingProvider creator = factory;
        // A null factory means an earlier call already stored the result, so the stored value is
        // returned instead of creating again.
        if (creator == null) return (T) value;
        T created = (T) creator.get();
        value = created;
        factory = null;
        return created;
    }
}

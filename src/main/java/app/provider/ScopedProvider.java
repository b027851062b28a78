/*
 * Subtype of Provider with no added methods; LazyProvider.asProvider accepts it.
 */
package app.provider;

import javax.inject.Provider;

public interface ScopedProvider<T> extends Provider<T> {
}

package app.di2;

import javax.inject.Provider;

/**
 * Marker subtype with no members of its own. get() is inherited from javax.inject.Provider.
 */
public interface Provider2<T> extends Provider<T> {
}

/*
 * Shared base for map-producing factories: it holds the key-to-provider map, and its Builder
 * supplies a LinkedHashMap that keeps insertion order.
 */
package app.di2;

import dagger.internal.DaggerCollections;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapProviderBase<K, V, V2> implements Factory<Map<K, V2>> {
    public final Map<K, Provider2<V>> providers;

    public MapProviderBase(LinkedHashMap providersMap) {
        // unmodifiableMap is a read-only view, not a copy, so later changes to the passed map
        // still show through here.
        this.providers = Collections.unmodifiableMap(providersMap);
    }

    public abstract static class Builder<K, V, V2> {
        public final LinkedHashMap<K, Provider2<V>> providers;

        public Builder() {
            int capacity = 11;
            this.providers = DaggerCollections.newLinkedHashMapWithExpectedSize(capacity);
        }
    }
}

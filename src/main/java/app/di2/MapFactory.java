/*
 * Builds a map of values from a fixed, ordered map of providers: the Builder collects one provider
 * per Class key, the constructor stores them through MapProviderBase, and each get calls every
 * provider afresh and returns a read-only map in the same key order.
 */
package app.di2;

import dagger.internal.DaggerCollections;

import util.check.Preconditions2;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapFactory<K, V> extends MapProviderBase {
    public static final int ZERO;

    static {
        ZERO = 0;
        Map factoryInstance = Collections.emptyMap();
        InstanceFactory.of(factoryInstance);
    }

    public MapFactory(LinkedHashMap providerMap) {
        super(providerMap);
    }

    @Override
    public Object get() {
        Map<K, Provider2<V>> map = providers;
        // A new map is built on every call, so values are never cached here; any caching is up to
        // each provider.
        Map mapped = DaggerCollections.newLinkedHashMapWithExpectedSize(map.size());
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Provider2 provider = (Provider2) entry.getValue();
            Object instance = provider.get();
            mapped.put(key, instance);
        }
        return Collections.unmodifiableMap(mapped);
    }

    public static final class Builder<K, V> extends MapProviderBase.Builder<K, V, V> {
        public final void put(Class cls, Provider2 provider) {
            Map map = this.providers;
            Preconditions2.checkNotNull(provider, "provider");
            // Putting the same Class twice keeps the later provider, in the earlier key's
            // position.
            map.put(cls, provider);
        }
    }
}

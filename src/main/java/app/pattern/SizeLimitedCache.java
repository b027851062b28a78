/*
 * A LinkedHashMap that drops its least recently used entry whenever an insertion pushes its size
 * past the maxSize held in the shared CacheState.
 */
package app.pattern;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SizeLimitedCache extends LinkedHashMap<Object, Object> {
    public final PatternCache.CacheState config;

    public SizeLimitedCache(PatternCache.CacheState cacheState, int i) {
        // The true flag orders entries by access, so each get moves an entry to the young end and
        // eviction removes the one read longest ago.
        super(i, 0.75f, true);
        this.config = cacheState;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<Object, Object> entry) {
        return size() > this.config.maxSize;
    }
}

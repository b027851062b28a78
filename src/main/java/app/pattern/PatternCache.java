/*
 * Caches compiled regular expressions by their source string, so repeated getPattern calls reuse
 * one Pattern instead of compiling again. The CacheState object is both the lock and the holder of
 * maxSize, which SizeLimitedCache reads to decide when to evict its least recently used entry.
 */
package app.pattern;

import sizing.ComposeStateCache;

import java.util.regex.Pattern;

public final class PatternCache {
    public final CacheState<String, Pattern> cache;

    public static final class CacheState<K, V> {
        public SizeLimitedCache cache;
        public int maxSize;
    }

    public PatternCache(int i) {
        CacheState cacheState = new CacheState();
        cacheState.maxSize = i;
        cacheState.cache = new SizeLimitedCache(cacheState, ComposeStateCache.capacityFor(i, 4, 3, 1));
        this.cache = cacheState;
    }

    public final Pattern getPattern(String str) {
        Pattern pattern;
        CacheState<String, Pattern> cacheState = this.cache;
        synchronized (cacheState) {
            pattern = (Pattern) cacheState.cache.get(str);
        }
        if (pattern != null) {
            return pattern;
        }
        // Compiling happens outside the lock, so two threads that miss on the same string may both
        // compile it, and the later put wins. An invalid expression throws PatternSyntaxException
        // and nothing is cached.
        Pattern patternCompile = Pattern.compile(str);
        CacheState<String, Pattern> cacheState2 = this.cache;
        synchronized (cacheState2) {
            cacheState2.cache.put(str, patternCompile);
        }
        return patternCompile;
    }
}

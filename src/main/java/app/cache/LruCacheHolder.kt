/*
 * Holds one shared LRU cache of Int keys to String values, built on first use.
 */
package app.cache

import android.util.LruCache

class LruCacheHolder {
    companion object {
        val lruCache by lazy(LazyThreadSafetyMode.NONE) {
            LruCache<Int, String>(20)  // Max 20 items
        }
    }
}

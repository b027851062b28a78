/*
 * Contract for turning a source value into a cache key, or null when none applies.
 */
package evvaza

import cache.CacheKey
import decode.DecodeParams

interface KeyMapper<T, V> {
    fun map(
        data: T,
        params: DecodeParams,
    ): CacheKey?
}

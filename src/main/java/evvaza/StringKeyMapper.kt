/*
 * Uses the string unchanged as a URL-based cache key, and the decode parameters are ignored.
 */
package evvaza

import cache.CacheKey
import integrity.model.FetchKeys
import decode.DecodeParams

class StringKeyMapper : KeyMapper<String, CacheKey> {
    override fun map(
        data: String,
        params: DecodeParams,
    ): CacheKey = FetchKeys.fromUrl(data)
}

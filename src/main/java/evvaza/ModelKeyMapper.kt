/*
 * Maps a class-path entry to a cache key built from its resolved path, ignoring the decode
 * parameters.
 */
package evvaza

import app.platform.ClassPathEntry
import cache.CacheKey
import integrity.model.FetchKeys
import decode.DecodeParams

class ModelKeyMapper : KeyMapper<ClassPathEntry, CacheKey> {
    override fun map(
        data: ClassPathEntry,
        params: DecodeParams,
    ): CacheKey = FetchKeys.fromPath(data.path.resolvePath())
}

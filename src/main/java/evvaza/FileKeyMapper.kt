/*
 * Maps a file to a cache key built from its path, ignoring the decode parameters.
 */
package evvaza

import cache.CacheKey
import integrity.model.FetchKeys
import decode.DecodeParams
import java.io.File

class FileKeyMapper : KeyMapper<File, CacheKey> {
    override fun map(
        data: File,
        params: DecodeParams,
    ): CacheKey = FetchKeys.fromPath(data.path)
}

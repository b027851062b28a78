/*
 * Maps a URI to a URL cache key built from its string form, ignoring the decode parameters.
 */
package evvaza

import android.net.Uri
import cache.CacheKey
import integrity.model.FetchKeys
import decode.DecodeParams

class UriKeyMapper : KeyMapper<Uri, CacheKey> {
    override fun map(
        data: Uri,
        params: DecodeParams,
    ): CacheKey = FetchKeys.fromUrl(data.toString())
}

/*
 * Turns an Android resource id into a URL cache key that carries the app's package name, returning
 * null when the id names no resource.
 */
package evvaza

import android.content.res.Resources
import cache.CacheKey
import integrity.model.FetchKeys
import decode.DecodeParams

class ResourceIdKeyMapper : KeyMapper<Int, CacheKey> {
    override fun map(
        data: Int,
        params: DecodeParams,
    ): CacheKey? {
        val context = params.context

        // Only map ids that resolve to a resource entry.
        val resources = context.resources
        try {
            // getResourceEntryName throws NotFoundException for an unknown id, and the Elvis
            // operator also covers a null result.
            resources.getResourceEntryName(data) ?: return null
        } catch (e: Resources.NotFoundException) {
            return null
        }
        return FetchKeys.fromUrl("android.resource://${context.packageName}/$data")
    }
}

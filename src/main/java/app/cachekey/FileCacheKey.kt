package app.cachekey

import config.DecodeOptions
import java.io.File

/** Uses the file's path, and optionally its last modified date, as the cache key. */
internal class FileCacheKey(
    private val includeLastModifiedDate: Boolean,
) : CacheKeyFactory<File> {

    /**
     * With the date included, rewriting the file changes its key, so an entry cached from older
     * content is no longer hit.
     */
    override fun toKey(obj: File, options: DecodeOptions) = if (includeLastModifiedDate) {
        "${obj.path}:${obj.lastModified()}"
    } else {
        obj.path
    }
}

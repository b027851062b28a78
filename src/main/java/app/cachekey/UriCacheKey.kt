/*
 * Builds the string cache key for a Uri. Resource-scheme URIs get the current night-mode bits of
 * uiMode appended after a dash, so day and night variants get separate keys; any other URI uses
 * its plain string form.
 */
package app.cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import config.DecodeOptions

/** Includes the night mode flag for `android.resource` URIs. */
internal class UriCacheKey : CacheKeyFactory<Uri> {

    override fun toKey(obj: Uri, options: DecodeOptions): String? = when (obj.scheme) {
        ContentResolver.SCHEME_ANDROID_RESOURCE -> {
            val nightModeFlag = options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            "$obj-$nightModeFlag"
        }
        else -> obj.toString()
    }
}

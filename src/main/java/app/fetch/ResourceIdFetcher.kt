/*
 * Maps a resource ID from the context's own package to an android.resource URI built from that
 * package name and the ID.
 */
package app.fetch

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import decode.DecodeOptions

class ResourceIdFetcher : Fetcher<Int, Uri> {

    override fun fetch(data: Int, options: DecodeOptions): Uri? {
        val context = options.context

        try {
            // An unknown ID throws NotFoundException, which is caught below, so both outcomes
            // yield null.
            if (context.resources.getResourceEntryName(data) == null) return null
        } catch (e: Resources.NotFoundException) {
            return null
        }

        // Return a new uri in the form: android.resource://<package_name>/<resId>
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$data")
    }
}

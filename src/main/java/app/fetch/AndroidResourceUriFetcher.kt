/*
 * Rewrites an android.resource URI that names a resource by type and name into one that names the
 * same resource by numeric ID in the package given by the authority. Any other scheme or path
 * shape yields null.
 */
package app.fetch

import android.content.ContentResolver
import android.net.Uri
import decode.DecodeOptions

class AndroidResourceUriFetcher : Fetcher<Uri, Uri> {

    override fun fetch(data: Uri, options: DecodeOptions): Uri? {
        val uri = data

        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            if (!uri.authority.isNullOrBlank() && uri.pathSegments.size == 2) {
                // Resolve the resource ID.
                val authority = uri.authority.orEmpty()
                val pm = options.context.packageManager
                val res = pm.getResourcesForApplication(authority)
                val id = res.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], authority)
                check(id != 0) { "Invalid android.resource URI: $uri" }

                // Return a new uri in the form: android.resource://<package_name>/<resId>
                return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
            }
        }
        return null
    }
}

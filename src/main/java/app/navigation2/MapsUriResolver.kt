/*
 * Answers whether the Google Maps app can open a given URI, by asking the package manager to
 * resolve a view intent.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.net.Uri

class MapsUriResolver(
    private val applicationContext: Context
) : UriResolver {
    override fun canHandle(uri: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Pinning the package means the result is null, and canHandle false, when only some other
        // app could open the URI.
        intent.setPackage("com.google.android.apps.maps")
        return intent.resolveActivity(applicationContext.packageManager) != null
    }

    private companion object
}

package app.deeplink

import android.net.Uri

/**
 * Resolves a campaign link (the Adjust link domain) into the app's own handling: a ride code or the
 * details of a pass, through the two callbacks the deep-link router passes.
 */
interface DeeplinkResolver {
    fun resolve(uri: Uri, onRideCode: (String?) -> Unit, onPassDetails: (String?) -> Unit)
}

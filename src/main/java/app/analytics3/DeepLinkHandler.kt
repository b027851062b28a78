/*
 * Contract for acting on an incoming Intent together with a deep-link Uri.
 */
package app.analytics3

import android.content.Intent
import android.net.Uri

interface DeepLinkHandler {
    fun handleDeepLink(intent: Intent, deepLink: Uri)
}

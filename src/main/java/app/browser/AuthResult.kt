/*
 * Auth flow outcome: success with return URL and request metadata, cancellation, or dismissal.
 */
package app.browser

import android.net.Uri

sealed class AuthResult {
    class Success(val returnUrl: Uri, originalRequest: BrowserSwitchRequest2) : AuthResult() {
        val metadata = originalRequest.metadata
    }

    data object Canceled : AuthResult()

    internal data object Dismissed : AuthResult()
}

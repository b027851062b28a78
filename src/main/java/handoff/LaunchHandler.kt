/*
 * Given whether the service is available, hands off the shared session when it also has a handle.
 * Otherwise it falls back to a plain URI handoff in direct-intent mode.
 */
package handoff

import android.net.Uri
import host.Handoff
import host.SessionHandoff
import host.UriHandoff
import launch.LaunchMode

internal class LaunchHandler(
    private val callback: (Handoff) -> Unit,
    private val sessionHolder: SessionHolder,
    private val url: Uri
) : (Boolean) -> Unit {

    override operator fun invoke(serviceAvailable: Boolean) {
        val handle = SessionHolder.session.handle
        if (serviceAvailable && handle != null) {
            callback(SessionHandoff(SessionHolder.session, handle))
        } else {
            // The fallback unbinds the shared session before recording direct-intent mode and
            // handing off the URI.
            SessionHolder.session.unbindService()
            sessionHolder.launchMode = LaunchMode.DIRECT_INTENT
            callback(UriHandoff(url))
        }
    }
}

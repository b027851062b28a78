/*
 * What captured holds depends on kind. For the two backend kinds it is a string, either a session
 * token or an id. For the navigation kind it is a BackStack, so kind and captured must match or a
 * cast fails. The backend kinds ignore p3 and return the call's result, while the navigation kind
 * pushes a destination and returns Unit.
 */
package app.backend.apicall

import identity.verification.compose.BackStack
import io.bratavo.voi.backend.CyrazoRecurringCompleteRequest
import io.bratavo.voi.backend.VoiBackendApi
import login.LinkAccountNavArgs
import login.LoginDestination

// Shared callback: kind 0 and 1 are backend calls, any other kind opens the link-account destination.
class CyrazoRecurringCompleteCall(
    private val captured: Any?,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        return when (kind) {
            0 -> {
                val api = p1 as VoiBackendApi
                val bearerToken = p2 as String
                // The captured string becomes the session token of the completion request.
                api.completeCyrazoRecurringSetup(
                    authorization = bearerToken,
                    request = CyrazoRecurringCompleteRequest(
                        sessionToken = captured as String,
                    ),
                    null,
                )
            }
            1 -> {
                val api = p1 as VoiBackendApi
                val bearerToken = p2 as String
                api.requestById(
                    authorization = bearerToken,
                    captured as String,
                    null,
                )
            }
            else -> {
                // Here p3 is the sign-in token, while p1 and p2 are optional strings that are cast
                // as nullable and may be null.
                val signInToken = p3 as String
                val destination = LoginDestination.LinkAccount(
                    LinkAccountNavArgs(signInToken, p1 as String?, p2 as String?)
                )
                (captured as BackStack).push(destination)
                Unit
            }
        }
    }
}

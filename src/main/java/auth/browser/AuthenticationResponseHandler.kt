/*
 * Serves as the callback for an authentication browser result: it first marks the action message
 * as handled, then routes the result to the optional bridge through the router.
 */
package auth.browser

import action.ActionMessage
import bridge.NativeBridge
import response.ShowAuthenticationBrowserResponse

internal class AuthenticationResponseHandler(
    private val controller: AuthenticationResultRouter,
    private val handler: ActionMessage,
    private val listener: NativeBridge?
) : (ShowAuthenticationBrowserResponse) -> Unit {

    override fun invoke(result: ShowAuthenticationBrowserResponse) {
        controller.sendHandled(handler)
        controller.routeResponse(handler = handler, result = result, bridge = listener)
    }
}

/*
 * Carries sign-in session fields as a payload identified as "signIn" and flattens them into an
 * ordered string map, keeping null fields as null entries. The nested factory builds it from
 * session data plus a separately supplied session state.
 */
package signin

import app.payload.Payload
import authorization.AuthorizationClientType
import authorization.AuthorizationSessionData
import authorization.SessionState

internal data class SignInPayload(
    val clientId: String?,
    val scope: String?,
    val market: String?,
    val locale: String?,
    val redirectUri: String?,
    val funnelId: String?,
    val state: SessionState?,
    val authorizationClientType: AuthorizationClientType?
) : Payload {
    override val identifier: String
        get() = "signIn"

    /**
     * linkedMapOf keeps insertion order, so keys come out in this order; state and client type are
     * stored as their label and value, and a null one gives a null entry.
     */
    override fun toMap(): LinkedHashMap<String, String?> = linkedMapOf(
        "clientId" to clientId,
        "scope" to scope,
        "market" to market,
        "locale" to locale,
        "redirectUri" to redirectUri,
        "funnelId" to funnelId,
        "state" to state?.label,
        "clientType" to authorizationClientType?.value
    )

    object SignInPayloadFactory {
        // redirectUri is filled from the session's redirectUrl field.
        fun create(sessionData: AuthorizationSessionData, sessionState: SessionState?): SignInPayload = SignInPayload(
            clientId = sessionData.clientId,
            market = sessionData.market,
            funnelId = sessionData.funnelId,
            scope = sessionData.scope,
            locale = sessionData.locale,
            redirectUri = sessionData.redirectUrl,
            authorizationClientType = sessionData.authorizationClientType,
            state = sessionState
        )
    }
}

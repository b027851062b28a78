/*
 * Carries authorization-session details as a named payload whose toMap exposes each field under a
 * string key.
 */
package signin.payload

import app.payload.Payload
import authorization.AuthorizationClientType
import authorization.SessionState

internal data class AuthorizationSessionPayload(
    val clientId: String?,
    val scope: String?,
    val market: String?,
    val locale: String?,
    val redirectUri: String?,
    val funnelId: String?,
    val state: SessionState?,
    val authorizationClientType: AuthorizationClientType?,
) : Payload {
    override val identifier: String
        get() = "authorizationSession"

    /**
     * State and client type are reduced to their label and value; null fields stay as null entries
     * rather than being dropped.
     */
    override fun toMap(): Map<String, String?> {
        return mapOf(
            "clientId" to clientId,
            "scope" to scope,
            "market" to market,
            "locale" to locale,
            "redirectUri" to redirectUri,
            "funnelId" to funnelId,
            "state" to state?.label,
            "clientType" to authorizationClientType?.value,
        )
    }
}

/*
 * Token-exchange request payload whose only variable field is the redirect URI. The grant type is
 * fixed at "authorization_code".
 */
package signin.payload

import app.payload.Payload

internal data class SignInTokenExchangeRequestPayload(
    val redirectUri: String?,
) : Payload {
    override val identifier: String
        get() = "signInTokenExchangeRequest"

    /**
     * The grant type appears in the map even though it is not a property.
     */
    override fun toMap(): Map<String, String?> {
        return mapOf(
            "grantType" to "authorization_code",
            "redirectUri" to redirectUri,
        )
    }

    override fun hashCode(): Int {
        // the fixed grant type is part of the hash
        return "authorization_code".hashCode() * 31 + (redirectUri?.hashCode() ?: 0)
    }

    /**
     * Shows the fixed grant type alongside the redirect URI.
     */
    override fun toString(): String {
        return "SignInTokenExchangeRequestPayload(grantType=authorization_code, redirectUri=$redirectUri)"
    }
}

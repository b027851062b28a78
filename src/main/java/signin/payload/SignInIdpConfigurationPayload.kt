/*
 * Holds identity-provider configuration endpoints and issuer under the "signInIdpConfiguration"
 * identifier.
 */
package signin.payload

import app.payload.Payload

internal data class SignInIdpConfigurationPayload(
    val configurationEndpoint: String?,
    val authEndpoint: String?,
    val tokenEndpoint: String?,
    val issuer: String?,
) : Payload {
    override val identifier: String
        get() = "signInIdpConfiguration"

    /**
     * Keys match the property names; any absent endpoint maps to null.
     */
    override fun toMap(): Map<String, String?> {
        return mapOf(
            "configurationEndpoint" to configurationEndpoint,
            "authEndpoint" to authEndpoint,
            "tokenEndpoint" to tokenEndpoint,
            "issuer" to issuer,
        )
    }
}

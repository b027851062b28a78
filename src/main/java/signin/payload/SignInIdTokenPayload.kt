/*
 * Holds ID-token claims as strings and exposes them under the "signInIdToken" identifier.
 */
package signin.payload

import app.payload.Payload

internal data class SignInIdTokenPayload(
    val audience: String?,
    val issuer: String?,
    val expiresIn: String?,
    val authTime: String?,
) : Payload {

    override val identifier: String
        get() = "signInIdToken"

    /**
     * Null claims remain in the map as null values.
     */
    override fun toMap(): Map<String, String?> {
        return mapOf(
            "audience" to audience,
            "issuer" to issuer,
            "expiresIn" to expiresIn,
            "authTime" to authTime,
        )
    }
}

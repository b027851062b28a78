/*
 * Token-exchange response details under the "signInTokenExchangeResponse" identifier.
 */
package signin.payload

import app.payload.Payload

internal data class SignInTokenExchangeResponsePayload(
    val tokenType: String?,
    val scope: String?,
    val expiresIn: Long?,
) : Payload {
    override val identifier: String
        get() = "signInTokenExchangeResponse"

    /**
     * expiresIn becomes its decimal string, for example 3600 gives "3600"; null stays null.
     */
    override fun toMap(): Map<String, String?> {
        return mapOf(
            "tokenType" to tokenType,
            "scope" to scope,
            "expiresIn" to expiresIn?.toString(),
        )
    }
}

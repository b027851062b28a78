/*
 * Wraps an optional tokenization id as a "signInTokenization" payload exposed as a one-entry map.
 */
package signin

import app.payload.Payload

/**
 * Data class containing information about SignIn event.
 */
internal data class SignInTokenizationPayload(val tokenizationId: String?) : Payload {
    override val identifier: String
        get() = "signInTokenization"
    override fun toMap(): LinkedHashMap<String, String?> = linkedMapOf(
        "tokenizationId" to tokenizationId
    )
}

/*
 * Captures redirect results (state, error, description, URI) under the "signInRedirect"
 * identifier.
 */
package signin.payload

import app.payload.Payload

internal data class SignInRedirectPayload(
    val state: String?,
    val error: String?,
    val errorDescription: String?,
    val redirectUri: String?,
) : Payload {

    override val identifier: String
        get() = "signInRedirect"

    /**
     * Error fields and state stay null when absent, and their keys are still present.
     */
    override fun toMap(): Map<String, String?> {
        return mapOf(
            "state" to state,
            "error" to error,
            "errorDescription" to errorDescription,
            "redirectUri" to redirectUri,
        )
    }
}

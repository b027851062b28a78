package signin

import app.payload.Payload

/**
 * Data class for signIn event - stores WindowClassName of  which window was used for signIn
 */
internal data class SignInSdkPayload(val windowClassName: String?) : Payload {
    override val identifier: String
        get() = "signInSdk"
    /**
     * The key is always present; a null class name gives a null value.
     */
    override fun toMap(): LinkedHashMap<String, String?> = linkedMapOf(
        "windowClassName" to windowClassName
    )
}

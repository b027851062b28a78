/*
 * Carries an error's name and message as a two-entry map under the identifier error; either value
 * may be null.
 */
package app.payload

internal data class ErrorPayload(
    val name: String?,
    val message: String?
) : Payload {
    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf(
            "name" to name,
            "message" to message
        )
    }

    override val identifier: String
        get() = "error"
}

/*
 * Wraps a possibly null action name in a one-entry map under the identifier action.
 */
package app.payload

internal data class ActionPayload(val name: String?): Payload {
    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf(
            "name" to name
        )
    }

    override val identifier: String
        get() = "action"
}

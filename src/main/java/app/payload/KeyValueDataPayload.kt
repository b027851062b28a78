/*
 * Reports a stored key in clear text, while its value is masked.
 */
package app.payload

internal data class KeyValueDataPayload(private val key: String, private val value: String?) : Payload {
    override fun toMap(): LinkedHashMap<String, String?> {
        // As with action message params, null stays null, blank becomes "" and anything else
        // becomes ***, e.g. "abc" gives *** and " " gives "".
        val valueString = if (value == null) {
            null
        } else if (value.isBlank()) {
            ""
        } else {
            "***"
        }

        return linkedMapOf(
            "key" to key,
            "value" to valueString
        )
    }

    override val identifier: String
        get() = "keyValueData"
}

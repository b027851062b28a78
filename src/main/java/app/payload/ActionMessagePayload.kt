/*
 * Turns an action message into an ordered string map, keeping id, sender, receiver and source as
 * given but replacing each parameter value with a mask that only shows whether it was blank or had
 * content.
 */
package app.payload

internal data class ActionMessagePayload(
    val id: String?,
    val action: String?,
    val sender: String?,
    val receiver: String?,
    val params: Map<String, String>?,
    val source: String
): Payload {

    override fun toMap(): LinkedHashMap<String, String?> {
        val map = linkedMapOf(
            "action" to action,
            "sender" to sender,
            "id" to id,
            "receiver" to receiver,
            "source" to source
        )

        // A null or empty params map gives one params entry set to null; otherwise each entry
        // becomes param-<key>, e.g. {token: "abc", note: " "} gives param-token=*** and
        // param-note="".
        if (params.isNullOrEmpty()) {
            map["params"] = null
        } else {
            params.forEach {
                map["param-" + it.key] = if (it.value == null) {
                    null
                } else if (it.value!!.isBlank()) {
                    ""
                } else {
                    "***"
                }
            }
        }
        return map
    }

    override val identifier: String
        get() = "actionMessage"
}

/*
 * Wraps a nullable return URL as a "component" payload that maps "returnUrl" to it.
 */
package klarna.payload

import app.payload.Payload

internal data class ComponentReturnURLSetPayload(
    val returnURL: String?
) : Payload {

    override val identifier: String = "component"

    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf(
            Pair("returnUrl", returnURL)
        )
    }
}

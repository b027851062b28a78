/*
 * Wraps a non-null URL as a payload tagged "url" with a single "url" entry.
 */
package klarna.payload

import app.payload.Payload

internal data class URLPayload(val url: String) : Payload {

    override val identifier: String = "url"

    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf(("url" to url))
    }
}

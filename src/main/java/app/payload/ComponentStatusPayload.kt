/*
 * Copies the status parameters into a new ordered map, so later changes to it leave the source
 * untouched.
 */
package app.payload

internal class ComponentStatusPayload(private val params: Map<String, String>) : Payload {
    override fun toMap(): LinkedHashMap<String, String?> {
        return LinkedHashMap(params)
    }

    override val identifier: String
        get() = "componentStatus"
}

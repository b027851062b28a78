/*
 * Wraps one Klarna resource endpoint as a payload tagged "component" with a single
 * "resourceEndpoint" entry taken from the endpoint's toString().
 */
package klarna.payload

import app.payload.Payload
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint

internal data class ComponentResourceEndpointSetPayload(
    val resourceEndpoint: KlarnaResourceEndpoint
) : Payload {

    override val identifier: String = "component"

    override fun toMap(): LinkedHashMap<String, String?> {
        return linkedMapOf(
            Pair("resourceEndpoint", resourceEndpoint.toString())
        )
    }
}

/*
 * Gathers the component's configuration into a payload tagged "component" whose map always holds
 * the same seven keys in a fixed insertion order, each mapped to null when its field is null. Each
 * field is rendered in its own way: products use their values, region and environment use their
 * config identifier value, theme and logging level use toString(), and the resource endpoint uses
 * its alternative value, unlike ComponentResourceEndpointSetPayload.
 */
package klarna.payload

import app.payload.Payload
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaLoggingLevel
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme

internal data class KlarnaComponentPayload(
    val products: Set<KlarnaProduct>?,
    val region: KlarnaRegion?,
    val environment: KlarnaEnvironment?,
    val theme: KlarnaTheme?,
    val loggingLevel: KlarnaLoggingLevel?,
    val resourceEndpoint: KlarnaResourceEndpoint?,
    val returnURL: String?
) : Payload {

    override val identifier: String = "component"

    override fun toMap(): LinkedHashMap<String, String?> {
        // Products are joined with commas, so two products with values a and b give "a,b", while
        // an empty set gives an empty string rather than null.
        return linkedMapOf(
            Pair(
                "products",
                products?.joinToString(separator = ",", transform = { it.value })
            ),
            Pair(
                "region",
                region?.configIdentifier?.value
            ),
            Pair(
                "environment",
                environment?.configIdentifier?.value
            ),
            Pair(
                "theme",
                theme?.toString()
            ),
            Pair(
                "loggingLevel",
                loggingLevel?.toString()
            ),
            Pair(
                "resourceEndpoint",
                resourceEndpoint?.alternative?.value
            ),
            Pair(
                "returnUrl",
                returnURL
            )
        )
    }
}

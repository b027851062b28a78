/*
 * Describes a URL-type analytics context with an optional URL and payment method type, with a
 * serializer that delegates to toJson and a matching deserializer.
 */
package io.primer.android.analytics.data.models

import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONObjectSerializer

internal data class UrlAnalyticsContext(
    val url: String?,
    val paymentMethodType: String?
) : AnalyticsContext(
    AnalyticsContextType.URL
) {
    companion object {
        val serializer = JSONObjectSerializer<UrlAnalyticsContext> { it.toJson() }
        /**
         * optString returns a string rather than null for a missing key, so neither field comes
         * back null here.
         */
        val deserializer = JSONObjectDeserializer {
            UrlAnalyticsContext(
                url = it.optString("url"),
                paymentMethodType = it.optString("paymentMethodType")
            )
        }
    }
}

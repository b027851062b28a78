/*
 * Turns a JSON object into one of five model classes, chosen by the integer type code fixed at
 * construction. Each call reads only the keys its model needs, and nested objects go to
 * deserializers fetched from JSONSerializationUtils for their own types. Keys read with org.json's
 * get methods must be present with a matching type, or a JSONException is thrown.
 */
package app.serialization2

import io.primer.android.analytics.data.models.AnalyticsNetworkCallEvent
import io.primer.android.analytics.data.models.DeviceData
import io.primer.android.analytics.data.models.NetworkCallProperties
import io.primer.android.analytics.data.models.ScreenData
import io.primer.android.analytics.data.models.SdkIntegrationType
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.JSONSerializationUtils
import io.primer.android.core.data.serialization.json.extensions.d
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.data.tokenization.models.BillingAddress
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalExternalPayerInfo
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalOrderInfoResponse
import app.session.data.ClientInstructionDataResponse
import app.session.data.PollStatus
import org.json.JSONObject

/**
 * The type code is never range-checked: 0 to 3 pick a fixed model, and every other value,
 * negatives included, builds a ClientInstructionDataResponse.
 */
class ModelDeserializer(val type: Int) : JSONObjectDeserializer<JSONDeserializable> {

    override fun a(json: JSONObject): JSONDeserializable {
        // In the fallback branch, requireNotNull throws IllegalArgumentException if d yields null,
        // and payload keeps the nested object as raw JSON text or stays null.
        return when (type) {
            0 -> PaypalOrderInfoResponse(
                orderId = json.getString("orderId"),
                externalPayerInfo = json.optJSONObject("externalPayerInfo")?.let {
                    // optJSONObject yields null when externalPayerInfo is absent or not an object,
                    // so the field is left null instead of the call failing.
                    JSONSerializationUtils.getJsonObjectDeserializer<PaypalExternalPayerInfo>().a(it)
                },
            )
            // Only device, properties, appIdentifier, checkoutSessionId and createdAt use get
            // methods; the other fields go through e.
            1 -> AnalyticsNetworkCallEvent(
                device = JSONSerializationUtils.getJsonObjectDeserializer<DeviceData>()
                    .a(json.getJSONObject("device")),
                properties = JSONSerializationUtils.getJsonObjectDeserializer<NetworkCallProperties>()
                    .a(json.getJSONObject("properties")),
                appIdentifier = json.getString("appIdentifier"),
                sdkIntegrationType = e("sdkIntegrationType", json)?.let(SdkIntegrationType::valueOf),
                sdkPaymentHandling = e("sdkPaymentHandling", json),
                checkoutSessionId = json.getString("checkoutSessionId"),
                clientSessionId = e("clientSessionId", json),
                orderId = e("orderId", json),
                primerAccountId = e("primerAccountId", json),
                analyticsUrl = e("analyticsUrl", json),
                createdAt = json.getLong("createdAt")
            )
            // Example: {"height": 1920, "width": 1080} gives a ScreenData with height 1920 and
            // width 1080.
            2 -> ScreenData(
                height = json.getInt("height"),
                width = json.getInt("width")
            )
            3 -> BillingAddress(
                email = json.getString("email")
            )
            else -> ClientInstructionDataResponse(
                type = PollStatus.valueOf(json.getString("type")),
                pollDelayMilliseconds = requireNotNull(json.d("pollDelayMilliseconds", 0L)).toLong(),
                payload = json.optJSONObject("payload")?.toString()
            )
        }
    }
}

/*
 * Writes one of five request or model types to a JSONObject, the branch chosen by the integer type
 * code given at construction. The caller must pass an object whose class matches that code, since
 * each branch casts with as and a mismatch throws ClassCastException. Codes 1 and 2 cover the same
 * classes as in ModelDeserializer, while 0, 3 and the fallback map different classes.
 */
package app.serialization2

import io.primer.android.analytics.data.models.AnalyticsNetworkCallEvent
import io.primer.android.analytics.data.models.BaseAnalyticsEventRequest
import io.primer.android.analytics.data.models.NetworkCallProperties
import io.primer.android.analytics.data.models.ScreenData
import io.primer.android.bancontact.implementation.tokenization.data.model.AdyenBancontactSessionInfoDataRequest
import io.primer.android.core.data.serialization.json.JSONObjectSerializable
import io.primer.android.core.data.serialization.json.JSONObjectSerializer
import io.primer.android.core.data.serialization.json.JSONSerializationUtils
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalOrderInfoDataRequest
import io.primer.android.sandboxProcessor.implementation.tokenization.data.model.SandboxProcessorSessionInfoDataRequest
import org.json.JSONObject

class ModelSerializer(val type: Int) : JSONObjectSerializer<JSONObjectSerializable> {

    override fun a(serializable: JSONObjectSerializable): JSONObject {
        return when (type) {
            0 -> JSONObject().apply {
                // The cast inside apply smart-casts serializable for the puts that follow.
                serializable as PaypalOrderInfoDataRequest
                put("paymentMethodConfigId", serializable.a)
                put("orderId", serializable.b)
            }
            1 -> {
                serializable as AnalyticsNetworkCallEvent
                // put replaces any properties entry already in the object built from the base
                // request, so the nested NetworkCallProperties form is the one written.
                BaseAnalyticsEventRequest.e.a(serializable).apply {
                    put(
                        "properties",
                        JSONSerializationUtils.getJsonObjectSerializer<NetworkCallProperties>().a(serializable.g)
                    )
                }
            }
            2 -> JSONObject().apply {
                serializable as ScreenData
                // Uses the same keys that ModelDeserializer reads for code 2.
                put("height", serializable.a)
                put("width", serializable.b)
            }
            3 -> JSONObject().apply {
                serializable as AdyenBancontactSessionInfoDataRequest.BrowserInfoDataRequest
                put("userAgent", serializable.a)
            }
            else -> JSONObject().apply {
                // Any code other than 0 to 3 ends here.
                serializable as SandboxProcessorSessionInfoDataRequest
                put("platform", serializable.b)
                put("flowDecision", serializable.a)
            }
        }
    }
}

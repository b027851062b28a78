/*
 * Builds one of four response models from a JSONObject, picked by the integer type code given at
 * construction. Any code other than 0, 1 or 2, negatives included, yields
 * GooglePayProcessor3DSClientTokenData. Each branch reads flat string fields only.
 */
package app.serialization2

import io.primer.android.analytics.data.models.AnalyticsDataResponse
import io.primer.android.analytics.data.models.PaymentMethodAnalyticsContext
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.googlepay.implementation.payment.resume.clientToken.data.model.GooglePayProcessor3DSClientTokenData
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalCreateOrderDataResponse
import org.json.JSONObject

class ResponseDeserializer(val type: Int) : JSONObjectDeserializer<JSONDeserializable> {

    override fun a(json: JSONObject): JSONDeserializable {
        return when (type) {
            0 -> PaypalCreateOrderDataResponse(
                orderId = json.getString("orderId"),
                approvalUrl = json.getString("approvalUrl")
            )
            1 -> AnalyticsDataResponse(
                result = json.getString("result")
            )
            // optString is the only lenient read here, so a missing paymentMethodType does not
            // throw. Every getString call throws JSONException when its key is absent.
            2 -> PaymentMethodAnalyticsContext(
                paymentMethodType = json.optString("paymentMethodType")
            )
            else -> GooglePayProcessor3DSClientTokenData(
                intent = json.getString("intent"),
                statusUrl = json.getString("statusUrl"),
                redirectUrl = json.getString("redirectUrl")
            )
        }
    }
}

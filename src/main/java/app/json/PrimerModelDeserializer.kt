/*
 * Builds one of three Primer models from a JSONObject, chosen by kind, which is fixed at
 * construction. Kind 0 gives a PrimerPhoneCode, kind 1 gives shipping data, and any other kind
 * gives a UrlAnalyticsContext. Fields read with getString throw JSONException when the key is
 * missing, while the other fields go through the extension helpers c and e.
 */
package app.json

import io.primer.android.analytics.data.models.UrlAnalyticsContext
import io.primer.android.clientSessionActions.domain.models.PrimerPhoneCode
import io.primer.android.configuration.data.model.CountryCode
import io.primer.android.configuration.data.model.OrderDataResponse
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.c
import io.primer.android.core.data.serialization.json.extensions.e
import org.json.JSONObject

class PrimerModelDeserializer(@JvmField val kind: Int) : JSONObjectDeserializer<JSONDeserializable> {

    override fun a(json: JSONObject): JSONDeserializable {
        when (kind) {
            0 -> {
                val name = json.getString("name")
                val codeStr = json.getString("code")
                // CountryCode.valueOf throws IllegalArgumentException unless code matches a
                // constant name exactly, so a lowercase code fails.
                val code = CountryCode.valueOf(codeStr)
                val dialCode = json.getString("dial_code")
                return PrimerPhoneCode(code, name, dialCode)
            }
            1 -> {
                val amount = c("amount", json)
                val methodId = e("methodId", json)
                val methodName = e("methodName", json)
                val methodDescription = e("methodDescription", json)
                // The argument order differs from the read order: amount is passed third, after
                // methodName.
                return OrderDataResponse.ShippingDataResponse(methodId, methodName, amount, methodDescription)
            }
            else -> {
                val url = e("url", json)
                val paymentMethodType = e("paymentMethodType", json)
                return UrlAnalyticsContext(url, paymentMethodType)
            }
        }
    }
}

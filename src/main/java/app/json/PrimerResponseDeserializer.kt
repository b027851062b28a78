/*
 * Builds one of four response objects from a JSONObject by kind. Kind 0 gives a
 * PrimerCountriesCodeInfo, kind 1 an order line item, kind 2 a WebviewConfig holding a title, and
 * any other kind a RetailOutletResultDataResponse. Keys read with getString, getInt or
 * getJSONObject throw JSONException when they are absent. The other keys go through the extension
 * helpers c, e, f and a.
 */
package app.json

import app.billing.MixedLambdaFunction1
import app.sequence.SequenceUtils
import app.webview2.WebviewConfig
import io.primer.android.clientSessionActions.domain.models.PrimerCountriesCodeInfo
import io.primer.android.configuration.data.model.OrderDataResponse
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.a
import io.primer.android.core.data.serialization.json.extensions.c
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.core.data.serialization.json.extensions.f
import io.primer.android.vouchers.retailOutlets.implementation.rpc.data.models.RetailOutletResultDataResponse
import org.json.JSONObject

class PrimerResponseDeserializer(@JvmField val kind: Int) : JSONObjectDeserializer<JSONDeserializable> {

    override fun a(json: JSONObject): JSONDeserializable {
        when (kind) {
            0 -> {
                val locale = json.getString("locale")
                val countries = json.getJSONObject("countries")
                // The countries object is converted by f before it is paired with locale.
                val map = f(countries)
                return PrimerCountriesCodeInfo(locale, map)
            }
            1 -> {
                val itemId = e("itemId", json)
                val description = e("description", json)
                val amount = c("amount", json)
                // Unlike the fields around it, quantity is required: getInt throws JSONException
                // when the key is missing or its value can't be converted to an int. A numeric
                // string such as "3" still yields 3.
                val quantity = json.getInt("quantity")
                val discountAmount = c("discountAmount", json)
                val taxAmount = c("taxAmount", json)
                val taxCode = e("taxCode", json)
                val productType = e("productType", json)
                return OrderDataResponse.LineItemDataResponse(
                    itemId, description, amount, quantity, discountAmount, taxAmount, taxCode, productType
                )
            }
            2 -> {
                val title = e("title", json)
                return WebviewConfig(title)
            }
            else -> {
                // optJSONArray returns null both when result is absent and when it isn't an array,
                // so neither case throws.
                val array = json.optJSONArray("result")
                val list = if (array != null) {
                    // The array passes through a, is mapped by SequenceUtils.j with
                    // MixedLambdaFunction1 mode 20, and is then collected by SequenceUtils.l.
                    val sequence = a(array)
                    val mappedSequence = SequenceUtils.j(sequence, MixedLambdaFunction1(20))
                    SequenceUtils.l(mappedSequence)
                } else {
                    null
                }
                // The elvis also covers a null coming from SequenceUtils.l, so the response is
                // never built with null. A missing result gives an empty list.
                return RetailOutletResultDataResponse(list ?: emptyList())
            }
        }
    }
}

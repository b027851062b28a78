/*
 * Maps a JSONObject to one of five unrelated models according to the kind set at construction.
 * Kind 0 gives vault data, 1 a billing agreement, 2 a payment instrument id context, 3 bank issuer
 * client token data, and any other value issuing bank results. The getString calls throw when a
 * required key is missing.
 */
package json.deserializers

import io.primer.android.analytics.data.models.PaymentInstrumentIdAnalyticsContext
import io.primer.android.banks.implementation.payment.resume.clientToken.data.model.BankIssuerClientTokenData
import io.primer.android.banks.implementation.rpc.data.models.IssuingBankResultDataResponse
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.JSONArrayKt
import io.primer.android.payments.core.tokenization.data.model.BasePaymentToken
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalCreateBillingAgreementDataResponse
import org.json.JSONObject

/**
 * A deserializer of multiple unrelated JSON object model classes.
 *
 * @param kind selects which model is deserialized
 * @suppress
 */
class MultiResponseDeserializer(val kind: Int) : JSONObjectDeserializer<JSONDeserializable> {
    override fun a(jsonObject: JSONObject): JSONDeserializable {
        return when (kind) {
            0 -> BasePaymentToken.VaultDataResponse(jsonObject.getString("customerId"))
            1 -> PaypalCreateBillingAgreementDataResponse(
                jsonObject.getString("tokenId"),
                jsonObject.getString("approvalUrl")
            )

            // optString does not throw when paymentMethodId is absent, unlike the getString calls
            // in branches 0, 1 and 3.
            2 -> PaymentInstrumentIdAnalyticsContext(jsonObject.optString("paymentMethodId"))
            3 -> BankIssuerClientTokenData(
                jsonObject.getString("intent"),
                jsonObject.getString("statusUrl"),
                jsonObject.getString("redirectUrl")
            )

            else -> IssuingBankResultDataResponse(
                jsonObject.optJSONArray("result")?.let {
                    // When result is absent or not an array, optJSONArray yields null and the list
                    // is empty. Otherwise only items that are JSONObject survive the mapNotNull
                    // cast, and any other values are dropped.
                    JSONArrayKt.a(it)
                        .mapNotNull { item -> item as? JSONObject }
                        .toList()
                } ?: emptyList()
            )
        }
    }
}

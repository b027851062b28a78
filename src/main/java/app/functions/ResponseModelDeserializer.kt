/*
 * Builds one of five models from a JSONObject, and the kind set at construction picks the model.
 * Kind 0 gives Klarna session data, 1 a validation error detail, 2 a PayPal billing agreement
 * confirmation, 3 network call analytics properties, and any other value issuing bank data.
 * Required fields use get accessors, which throw JSONException when the key is missing or
 * mistyped. Optional fields are read through helper functions or optJSONObject and may be null.
 * Nested objects are delegated to their own models' deserializers, and the results are passed
 * positionally to constructors.
 */
package app.functions

import io.primer.android.analytics.data.models.NetworkCallProperties
import io.primer.android.analytics.data.models.NetworkCallType
import io.primer.android.analytics.data.models.NetworkType
import io.primer.android.banks.implementation.rpc.data.models.IssuingBankDataResponse
import io.primer.android.configuration.data.model.AddressData
import io.primer.android.core.data.error.model.APIError
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.a
import io.primer.android.core.data.serialization.json.extensions.c
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.klarna.implementation.session.data.models.KlarnaSessionData
import io.primer.android.klarna.implementation.session.data.models.TokenDetailsData
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalConfirmBillingAgreementDataResponse
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalExternalPayerInfo
import io.primer.android.paypal.implementation.tokenization.data.model.PaypalShippingAddressDataResponse
import org.json.JSONObject

/**
 * Values other than 0 to 3 all reach the IssuingBankDataResponse branch.
 */
internal class ResponseModelDeserializer(
    @JvmField val kind: Int,
) : JSONObjectDeserializer<JSONDeserializable> {
    override fun a(json: JSONObject): JSONDeserializable {
        when (kind) {
            0 -> {
                // KlarnaSessionData
                val nullable =
                    e("recurringDescription", json)
                val nullable2 =
                    e("purchaseCountry", json)
                val nullable3 =
                    e("purchaseCurrency", json)
                val nullable4 = e("locale", json)
                val nullable5 = c("orderAmount", json)
                // orderLines is required even though most neighbouring fields are optional. A
                // missing array throws, while an empty array yields an empty list. Each element is
                // mapped through ScootersFilter(0).
                val checkNotNullExpressionValue =
                    json.getJSONArray(
                        "orderLines",
                    ).a().map(
                        ScootersFilter(
                            0,
                        ),
                    ).toList()
                // Billing and shipping addresses share AddressData's deserializer, and each is
                // null when its key is absent or not an object.
                val billingAddress =
                    json.optJSONObject(
                        "billingAddress",
                    )?.let {
                        AddressData.m.a(it)
                    }
                val shippingAddress =
                    json.optJSONObject(
                        "shippingAddress",
                    )?.let {
                        AddressData.m.a(it)
                    }
                val nullable9 =
                    json.optJSONObject(
                        "tokenDetails",
                    )?.let {
                        TokenDetailsData.f.a(it)
                    }
                val nullable10 = c("orderTaxAmount", json)
                // Arguments are positional, so their order must track the constructor;
                // orderTaxAmount is passed last, after tokenDetails.
                return KlarnaSessionData(
                    nullable,
                    nullable2,
                    nullable3,
                    nullable4,
                    nullable5,
                    checkNotNullExpressionValue,
                    billingAddress,
                    shippingAddress,
                    nullable9,
                    nullable10,
                )
            }
            1 -> {
                // ValidationErrorDetail
                val path = json.getString("path")
                val checkNotNullExpressionValue2 = json.getString("description")
                return APIError.ValidationErrorDetail(
                    path,
                    checkNotNullExpressionValue2,
                )
            }
            2 -> {
                // PaypalConfirmBillingAgreementDataResponse
                val key = json.getString("billingAgreementId")
                // externalPayerInfo is required, since getJSONObject throws when it is absent,
                // whereas shippingAddress below may be missing.
                val shippingAddressDataResponse =
                    PaypalExternalPayerInfo.f.a(
                        json.getJSONObject("externalPayerInfo"),
                    )
                val finalizeKlarnaSessionDataResponse2 =
                    json.optJSONObject(
                        "shippingAddress",
                    )?.let {
                        PaypalShippingAddressDataResponse.j.a(it)
                    }
                return PaypalConfirmBillingAgreementDataResponse(
                    key,
                    shippingAddressDataResponse,
                    finalizeKlarnaSessionDataResponse2,
                )
            }
            3 -> {
                // NetworkCallProperties
                val enumValue =
                    NetworkCallType.valueOf(
                        json.getString("callType"),
                    )
                val key = json.getString("id")
                val url = json.getString("url")
                // method stays a raw string here, unlike NetworkRequest2, where it is uppercased
                // and converted to HttpMethod.
                val key2 = json.getString("method")
                val enumValue2 =
                    NetworkType.valueOf(
                        json.getString("networkType"),
                    )
                val nullable3 = c("responseCode", json)
                val nullable4 =
                    e("errorBody", json)
                // duration is read through the same helper as responseCode and converted with
                // toLong, so 1500 becomes 1500L; an absent value stays null.
                val nullable5 =
                    c("duration", json)
                        ?.toLong()
                return NetworkCallProperties(
                    enumValue,
                    key,
                    url,
                    key2,
                    enumValue2,
                    nullable3,
                    nullable4,
                    nullable5,
                )
            }
            else -> {
                // IssuingBankDataResponse
                val key = json.getString("id")
                val name = json.getString("name")
                // disabled is required; getBoolean accepts a JSON boolean or the strings "true"
                // and "false" and throws for anything else.
                val boolean2 = json.getBoolean("disabled")
                val key3 = json.getString("iconUrl")
                // The constructor order differs from the read order, because iconUrl is passed
                // before disabled.
                return IssuingBankDataResponse(
                    key,
                    name,
                    key3,
                    boolean2,
                )
            }
        }
    }
}

/*
 * Gson model for 3-D Secure data, with one nullable payload per provider, each read from its own
 * snake_case JSON key. Every field defaults to null, so a Kotlin caller can fill in just the one
 * provider that applies.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import io.bratavo.voi.backend.ApiAdyenResponseData
import io.bratavo.voi.backend.ApiBraintree3dsData
import io.bratavo.voi.backend.ApiPelsanixResponseData
import io.bratavo.voi.backend.ApiStripe3dsData

data class Api3dsData(
    @SerializedName("braintree_payload")
    val braintree3dsPayload: ApiBraintree3dsData? = null,
    @SerializedName("stripe_payload")
    val stripe3dsPayload: ApiStripe3dsData? = null,
    @SerializedName("adyen_payload")
    val adyenPayload: ApiAdyenResponseData? = null,
    @SerializedName("pelsanix_payload")
    val pelsanixPayload: ApiPelsanixResponseData? = null
)

/*
 * Carries the 3-D Secure payloads returned when a ride plan is bought, keyed by Gson names. Each
 * of the four provider payloads is nullable, so any of them may be absent.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPurchaseRidePlan3DS(
    @SerializedName("braintree_payload")
    val braintree3dsPayload: ApiBraintree3dsData?,
    @SerializedName("stripe_payload")
    val stripe3dsPayload: ApiStripe3dsData?,
    @SerializedName("adyen_payload")
    val adyenPayload: ApiAdyenResponseData?,
    @SerializedName("pelsanix_payload")
    val pelsanixPayload: ApiPelsanixResponseData?,
    ): ApiModelBase()

/*
 * Holds 3D Secure payloads for each payment provider, mapped by Gson from their JSON keys; the
 * Braintree and Stripe parts are nullable, while Adyen's is typed non-null.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Api3dsData(
    @SerializedName("braintree_payload")
    val braintree3dsPayload: ApiBraintree3dsData?,
    @SerializedName("stripe_payload")
    val stripe3dsPayload: ApiStripe3dsData?,
    @SerializedName("adyen_payload")
    val adyenPayload: ApiAdyenResponseData
)

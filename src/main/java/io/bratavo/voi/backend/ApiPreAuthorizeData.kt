/*
 * Pre-authorization response with the same three provider payloads and JSON keys as Api3dsData,
 * but it extends ApiModelBase so it can be returned as an API response.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.backend.apicall.ApiModelBase as ApiResponse

@Keep
data class ApiPreAuthorizeData(
    @SerializedName("braintree_payload")
    val braintree3dsPayload: ApiBraintree3dsData?,
    @SerializedName("stripe_payload")
    val stripe3dsPayload: ApiStripe3dsData?,
    @SerializedName("adyen_payload")
    val adyenPayload: ApiAdyenResponseData
): ApiResponse()

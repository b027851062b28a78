/*
 * Response wrapping the completed payment method under a required, non-null "payment_method" key;
 * it extends ApiModelBase.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PelsanixCompleteResponse(
    @Json(name = "payment_method")
    val paymentMethod: PelsanixCompletePaymentMethodResponse
) : ApiModelBase()

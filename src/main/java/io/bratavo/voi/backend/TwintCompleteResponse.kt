/*
 * Response to a TWINT completion that wraps the resulting payment method object; it extends
 * ApiModelBase.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.backend.apicall.ApiModelBase

@JsonClass(generateAdapter = true)
data class TwintCompleteResponse(
    @Json(name = "payment_method") val paymentMethod: TwintCompletePaymentMethodResponse
) : ApiModelBase() {
}

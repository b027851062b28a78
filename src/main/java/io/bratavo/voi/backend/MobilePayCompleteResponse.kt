/*
 * Wraps a required payment_method object, decoded as MobilePayCompletePaymentMethodResponse, in a
 * type extending ApiModelBase.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilePayCompleteResponse(
    @Json(name = "payment_method")
    val paymentMethod: MobilePayCompletePaymentMethodResponse
) : ApiModelBase()

/*
 * Response whose required payment_method object is parsed into
 * CyrazoRecurringCompletePaymentMethodResponse; extends ApiModelBase.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyrazoRecurringCompleteResponse(
    @Json(name = "payment_method") val paymentMethod: CyrazoRecurringCompletePaymentMethodResponse,
) : ApiModelBase()

/*
 * Wraps a payment methods page layout under a required data key in a response.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodsPageWrapperResponse(
    @Json(name = "data") val data: PaymentMethodsPageLayoutResponse
) : ApiModelBase()

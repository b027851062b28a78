/*
 * Reply body listing available payment types. The types key must be present and non-null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.backend.apicall.ApiModelBase

@JsonClass(generateAdapter = true)
data class PaymentOptionsResponse(
    @Json(name = "types") val types: List<PaymentTypeResponse>
) : ApiModelBase()

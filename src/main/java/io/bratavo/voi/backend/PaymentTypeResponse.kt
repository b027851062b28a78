/*
 * One payment type entry, carrying only its required type string.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentTypeResponse(
    @Json(name = "type") val type: String
)

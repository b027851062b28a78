/*
 * Holds the id of a payment method as a required, non-null string.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PelsanixCompletePaymentMethodResponse(
    @Json(name = "id")
    val id: String
)

/*
 * Models the JSON object under payment_method, carrying only its id string.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyrazoRecurringCompletePaymentMethodResponse(
    @Json(name = "id") val id: String,
)

/*
 * A fold section: a call-to-action string and a list of payment options, both required.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentMethodsFoldLayoutResponse(
    @Json(name = "expandCallToAction") val expandCallToAction: String,
    @Json(name = "options") val options: List<PaymentOptionLayoutResponse>
)

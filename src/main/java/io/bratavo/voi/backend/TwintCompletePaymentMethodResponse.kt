/*
 * Payment method returned after a TWINT completion, identified only by id.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwintCompletePaymentMethodResponse(@Json(name = "id") val id: String)

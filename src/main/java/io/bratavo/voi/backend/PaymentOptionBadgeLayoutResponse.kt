/*
 * Holds a badge's style and text, both required non-null strings from JSON.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentOptionBadgeLayoutResponse(
    @Json(name = "style") val style: String,
    @Json(name = "text") val text: String
)

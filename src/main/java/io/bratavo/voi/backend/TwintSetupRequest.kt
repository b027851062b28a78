package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Used for setting up TWINT payment.
 */
@JsonClass(generateAdapter = true)
data class TwintSetupRequest(
    @Json(name = "zone_id") val zoneId: String,
    @Json(name = "return_url") val returnUrl: String,
)

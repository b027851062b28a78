package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Used for setting up Cyrazo recurring payment.
 */
@JsonClass(generateAdapter = true)
data class CyrazoRecurringSetupRequest(
    @Json(name = "zone_id") val zoneId: String,
)

/*
 * Request body carrying one required zone ID, written to JSON as zone_id.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrainTreeInitSetupRequest(
    @Json(name = "zone_id") val zoneId: String
)

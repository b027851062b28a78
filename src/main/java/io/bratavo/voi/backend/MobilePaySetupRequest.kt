package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds only zone_id, unlike PelsanixSetupRequest, which also carries msisdn.
 */
@JsonClass(generateAdapter = true)
data class MobilePaySetupRequest(
    @Json(
        name = "zone_id"
    )
    val zoneId: String
)

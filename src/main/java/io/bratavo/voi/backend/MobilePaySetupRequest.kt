package io.bratavo.voi.backend

import fi.Json
import fi.JsonClass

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

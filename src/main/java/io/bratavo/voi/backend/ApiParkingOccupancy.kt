package io.bratavo.voi.backend

import androidx.annotation.Keep

/** The backend's answer to v1/zones/{zoneId}/parking-occupancy: by area id, its capacity and spots used. */
@Keep
data class ApiParkingOccupancy(
    val occupancy: Map<String, ApiAreaOccupancy>?,
)

@Keep
data class ApiAreaOccupancy(
    val capacity: Int,
    val used: Int,
)

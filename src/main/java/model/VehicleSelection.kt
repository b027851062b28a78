package model

import app.map.vehicle.VehicleMarker

/** The vehicle focused on the map with its price, zone and parking details, where known. */
data class VehicleSelection(
    val vehicle: VehicleMarker,
    val pricing: String? = null,
    val zone: String? = null,
    val parking: String? = null,
)

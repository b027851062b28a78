package app.geo

import vehicles.VehicleType

/**
 * One area of a zone (a parking spot, a no-parking or slow area, ...), as the rider data mapper
 * builds it from a map feature. [id] is the feature's id; [vehicleTypes] is null when the area has
 * no rules.
 */
data class Area(
    val id: String,
    val type: ZoneType,
    val zoneId: String,
    val name: String?,
    val description: String?,
    val priority: Int,
    val reward: Float?,
    val parkingOccupancy: ParkingOccupancy?,
    val pictures: List<AreaPicture>,
    val overCrowded: Boolean,
    val vehicleTypes: List<VehicleType>?,
)

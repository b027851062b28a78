/*
 * Holds one vehicle's marker state; only id, location and vehicleType are required, and every
 * other field has a default.
 */
package app.map.vehicle

import map.geo.GeoPoint

/**
 * walkingDistance is text that defaults to empty, and batteryPercentage starts at 100.
 */
data class VehicleMarker(
    val id: String,
    val location: GeoPoint,
    val isSelected: Boolean = false,
    val isSuggested: Boolean = false,
    val walkingDistance: String = "",
    val isHelmetLocked: Boolean = false,
    val isRebalanced: Boolean = false,
    val batteryPercentage: Int = 100,
    val dalriTecIndicator: VehicleRole = VehicleRole.NONE,
    val vehicleType: VehicleType,
    val isReserved: Boolean = false,
    val hasChildSeat: Boolean = false,
    val hasSkiHolder: Boolean = false,
)

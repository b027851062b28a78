/*
 * Holds one vehicle's identity, zone, position, lock, battery and equipment data as an immutable
 * value. The suggestion, walking distance, range, seat, ski holder and model fields have defaults,
 * so callers may leave them out.
 */
package vehicles

import app.geo.LatLng

/**
 * Represents a vehicle
 */
data class Vehicle(
    val id: String,
    val type: VehicleType,
    val hasCableLock: Boolean,
    val hasManualLock: Boolean,
    val shortName: String,
    val zoneId: String,
    val location: LatLng,
    val locked: Boolean,
    val battery: Int,
    val helmetLockStatus: HelmetLockStatus,
    val isRebalanced: Boolean,
    val isSuggested: Boolean = false,
    val walkingDistance: Int = 0,
    val batteryRange: BatteryRange? = null,
    val hasChildSeat: Boolean = false,
    val hasSkiHolder: Boolean = false,
    val model: String? = null,
) {
    /**
     * True when either the manual or the cable lock flag is set; false only when both are false.
     */
    fun hasAnyLock() = hasManualLock || hasCableLock
}

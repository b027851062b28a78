/*
 * Immutable picture of ride state whose defaults describe no ride: an idle phase, false for each
 * flag and null for each id, reservation, start time and vehicle name.
 */
package ride

import app.rides.ui.RidePhase

data class RideSnapshot(
    val phase: RidePhase = RidePhase.IDLE,
    val isOnRide: Boolean = false,
    val isGroup: Boolean = false,
    val isOffboarding: Boolean = false,
    val rideId: String? = null,
    val reservation: Reservation? = null,
    val reservedParkingSpotId: String? = null,
    val startedAt: Long? = null,
    val rideVehicleName: String? = null,
)

/*
 * Carries the vehicle, optional booking, price promise token and three flags for starting a ride.
 */
package app.rides.ui

data class RideStartRequest(
    val vehicleId: String,
    val bookingId: String?,
    val pricePromiseToken: String,
    val isInNoRidingZone: Boolean,
    val childSeatSafetyConfirmed: Boolean,
    val isFromScanToUnlock: Boolean,
)

/*
 * Gathers one snapshot of ride state: session, booking, group rides, price promise and active
 * rental; every field defaults to null, so missing parts stay null.
 */
package ride

data class CurrentRideState(
    val rideSession: RideSession? = null,
    val nextRideDiscountExpiry: Long? = null,
    val lastParkingPhotoIssue: ParkingPhotoIssue? = null,
    val lastTwinRideSuspect: TwinRideSuspect? = null,
    val bookingSession: BookingSession? = null,
    val groupRides: List<DalriTecData>? = null,
    val pricePromise: PricePromise? = null,
    val activeRentalState: ActiveRentalState? = null,
)

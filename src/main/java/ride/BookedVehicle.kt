package ride

/**
 * Represents a vehicle that has been booked.
 *
 * @property vehicleId The unique identifier of the booked vehicle.
 * @property vehicleShortName The short display name of the vehicle.
 * @property bookingSession The booking session.
 */
data class BookedVehicle(
    val vehicleId: String,
    val vehicleShortName: String,
    val bookingSession: BookingSession,
    val activeRental: ActiveRental?,
)

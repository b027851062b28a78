package ride

import vehicles.Vehicle

/**
 * Represents the session data associated with a vehicle booking.
 *
 * @property id The unique identifier for the booking session.
 * @property expireAt The timestamp indicating when the booking expires.
 * @property pricePromise The [PricePromise] for the booking rate.
 */
data class BookingSession(
    val id: String,
    val expireAt: Long,
    val pricePromise: PricePromise? = null,
    val vehicle: Vehicle? = null,
    val reservedParkingSpotId: String? = null,
)

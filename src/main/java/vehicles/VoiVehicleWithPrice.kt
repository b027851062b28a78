package vehicles

import ride.BookingSession
import ride.PriceComponent
import app.ride.PricePromiseType

/**
 * A [Vehicle] together with its pricing details.
 *
 * @property priceComponents components that make up the price.
 * @property pricePromiseType the type of price promise.
 * @property booking the booking, if one exists.
 */
data class VoiVehicleWithPrice(
    val vehicle: Vehicle,
    val priceComponents: List<PriceComponent>,
    val pricePromiseType: PricePromiseType,
    val booking: BookingSession?
)

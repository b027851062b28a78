/*
 * Immutable value pairing a vehicle and price promise with optional extras. Only isInSlowZone,
 * pricingDocument, catchTheHelmet, id, helmetSelfie and reactionTestConfig have defaults, so the
 * other nullable fields must be passed explicitly, even as null.
 */
package ride

import io.bratavo.oyster.ThemedColorHolder
import vehicles.Vehicle
import vehicles.VehicleSuggestion

data class PrecheckData(
    val pricePromise: PricePromise,
    val vehicle: Vehicle,
    val booking: BookingSession?,
    val timeToReturnFromNoRidingZone: Int?,
    val isInSlowZone: Boolean = false,
    val vehicleSuggestion: VehicleSuggestion?,
    val pricingLayout: PricingPaymentLayout?,
    val pricingDocument: ThemedColorHolder? = null,
    val reservationDurationMin: Int?,
    val requireChildSeatSafetyConfirmation: Boolean?,
    val catchTheHelmet: CatchTheHelmetGameParams? = null,
    val id: String? = null,
    val helmetSelfie: HelmetSelfieConfig? = null,
    val reactionTestConfig: CatchTheHelmetGameParams? = null,
)

/*
 * Holds the pre-ride check values the ride UI works with, either passed in directly or converted
 * from the older ride.PrecheckData type through the secondary constructor. The conversion changes
 * a few fields on the way, so the two types do not map one to one.
 */
package app.rides.ui

import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.ride.BindingAttempt
import ride.CatchTheHelmetGameParams
import ride.HelmetSelfieConfig
import ride.PrecheckData as PreRide
import ride.PricePromise
import ride.PricingPaymentLayout
import vehicles.Vehicle

/**
 * Pre-ride checks snapshot; can also be built from an old pre-ride.
 */
data class PrecheckData(
    val id: String,
    val vehicle: Vehicle,
    val pricePromise: PricePromise,
    val pricingLayout: PricingPaymentLayout?,
    val pricingDocument: ThemedColorHolder?,
    val reservationDurationSec: Int?,
    val requireChildSeatSafetyConfirmation: Boolean?,
    val helmetSelfie: HelmetSelfieConfig?,
    val escapeNrzDurationSec: Int?,
    val isInSlowZone: Boolean,
    val reactionTest: CatchTheHelmetGameParams?,
    val source: BindingAttempt.BindingSource,
) {
    /**
     * A null id is replaced so the field stays non-null. Reservation minutes become seconds (15
     * becomes 900, and null stays null), while the no-riding-zone time is copied unchanged.
     * reactionTestConfig wins over catchTheHelmet when both exist, and source is always TapToRide.
     */
    constructor(oldPreRide: PreRide) : this(
        id = oldPreRide.id ?: "",
        vehicle = oldPreRide.vehicle,
        pricePromise = oldPreRide.pricePromise,
        pricingLayout = oldPreRide.pricingLayout,
        pricingDocument = oldPreRide.pricingDocument,
        reservationDurationSec = oldPreRide.reservationDurationMin?.times(60),
        requireChildSeatSafetyConfirmation = oldPreRide.requireChildSeatSafetyConfirmation,
        helmetSelfie = oldPreRide.helmetSelfie,
        escapeNrzDurationSec = oldPreRide.timeToReturnFromNoRidingZone,
        isInSlowZone = oldPreRide.isInSlowZone,
        reactionTest = oldPreRide.reactionTestConfig ?: oldPreRide.catchTheHelmet,
        source = BindingAttempt.BindingSource.TapToRide,
    )
}

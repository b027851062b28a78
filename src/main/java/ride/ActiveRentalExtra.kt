/*
 * Holds optional extras for an active rental; every field defaults to null, so any may be absent.
 */
package ride

data class ActiveRentalExtra(
    val pricingLayout: PricingPaymentLayout? = null,
    val requireChildSeatSafetyConfirmation: Boolean? = null,
    val escapeNrzDurationSec: Int? = null,
    val reactionTest: ActiveRentalReactionTest? = null,
    val reservedParkingSpotId: String? = null,
)

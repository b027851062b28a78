/*
 * Immutable value holding one rental's vehicle, status and start time, plus optional pricing,
 * safety, parking and timing details that may be null.
 */
package app.rides.ui

import ride.CatchTheHelmetGameParams
import ride.PricePromise
import ride.PricingPaymentLayout
import vehicles.Vehicle

/**
 * Being a data class, equality and copy cover all twelve fields.
 */
data class ActiveRental(
    val id: String,
    val vehicle: Vehicle,
    val status: String,
    val groupId: String?,
    val startedAt: Long,
    val expiresAt: Long?,
    val pricePromise: PricePromise?,
    val pricingLayout: PricingPaymentLayout?,
    val requireChildSeatSafetyConfirmation: Boolean?,
    val escapeNrzDurationSec: Int?,
    val reactionTest: CatchTheHelmetGameParams?,
    val reservedParkingSpotId: String?,
)

package io.bratavo.voi.ride

import app.resources.CurrencyAmount

/**
 * The amount the backend reserves on the rider's payment method before a ride starts, when
 * required: a ticket bought up front or a refundable deposit.
 */
data class PreRideReservation(
    val required: Boolean,
    val amount: CurrencyAmount,
    val reservationType: ReservationType,
) {
    enum class ReservationType { TICKET, DEPOSIT, UNKNOWN }
}

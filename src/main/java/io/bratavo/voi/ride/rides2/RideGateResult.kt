/*
 * Outcome of a ride gate: either the ride started, or a deposit payment is required first.
 */
package io.bratavo.voi.ride.rides2

import io.bratavo.voi.pendingPayments.PendingPayment

sealed interface RideGateResult {
    data object Started : RideGateResult
    data class DepositRequired(val pendingPayment: PendingPayment) : RideGateResult
}

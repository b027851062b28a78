/*
 * Runs a debt-payment step by suspending on the child-seat confirmer and discarding whatever it
 * returns.
 */
package io.bratavo.voi.ride.rides2

import confirmation.ChildSeatConfirmer

internal class PayDebtStep(
    private val confirmer: ChildSeatConfirmer,
) : suspend () -> Unit {
    override suspend fun invoke() {
        confirmer.awaitConfirmation()
    }
}

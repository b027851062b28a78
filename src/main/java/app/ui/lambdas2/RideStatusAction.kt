/*
 * Click action that sends a rental's id to one of two callbacks, depending on whether the rental's
 * derived state is reserved.
 */
package app.ui.lambdas2

import app.rides.ui.ActiveRental
import app.rides.ui.RentalState
import io.bratavo.voi.ride.rides2.RideHelpersKt

class RideStatusAction(val ride: ActiveRental, val onReserved: (String) -> Unit, val onOther: (String) -> Unit) : () -> Unit {

    override fun invoke() {
        val rental = this.ride
        // The state is derived at click time, so a rental that changes state after creation is
        // routed by its current state.
        val state = RideHelpersKt.stateOf(rental)
        val reserved = RentalState.RESERVED
        val rentalId = rental.id
        if (state == reserved) {
            this.onReserved.invoke(rentalId)
        } else {
            this.onOther.invoke(rentalId)
        }
    }
}

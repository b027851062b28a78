/*
 * Starts a coroutine on the view model that first posts a LifecycleAction with false and the
 * token, then cancels that token's reservation.
 */
package app.ui.lambdas2

import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.launch

class RideRequestLambda(private val receiver: RidesViewModel) : (String) -> Unit {
    override fun invoke(token: String) {
        receiver.launch {
            with(receiver) {
                actionEvents.post(RideSheetAction.LifecycleAction(false, token))
                cancelReservation(token)
            }
        }
    }
}

/*
 * Turns two view model actions into single-argument callbacks: kind 0 pauses a ride by id, any
 * other kind deletes an inbox message, with receiver cast to the matching view model on each call.
 */
package app.ui.lambdas2

import inbox.InboxMessage
import inbox.InboxViewModel
import io.bratavo.voi.ride.rides2.RidesViewModel
import rides.PauseRideAction
import rides.RideOperation

class RideActionAdapter(
    private val kind: Int,
    private val receiver: Any,
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val viewModel = receiver as RidesViewModel
                val rideId = p1 as String
                // A rental missing from the list, or one without vehicle details, yields a null
                // vehicle type, which is still passed on.
                val vehicleType = viewModel.rentals()
                    .firstOrNull { it.id == rideId }
                    ?.vehicleDetails
                    ?.vehicleType
                // The error handler is ActionLambda kind 11, whose fallback branch forwards
                // failures to onActionError with the vehicle type found above.
                viewModel.performRideAction(
                    RideOperation.PAUSING,
                    ActionLambda(11, viewModel, vehicleType),
                    PauseRideAction(viewModel, rideId, null),
                )
            }
            else -> {
                val viewModel = receiver as InboxViewModel
                val message = p1 as InboxMessage
                viewModel.deleteRequests.post(message.id())
            }
        }
    }
}

/*
 * Ends the current ride through the view model, without opening parking, whenever the collected
 * flow emits RideType.END_RIDE while the ride details state holds a target.
 */
package io.bratavo.voi.ride

import app.ride.notification.RideType
import kotlinx.coroutines.flow.FlowCollector

class EndRideStateCollector<T>(private val viewModel: CurrentRideSessionViewModel) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val rideType = value as RideType
        val rideState = viewModel.rideDetailsState.value
        if (rideType == RideType.END_RIDE && rideState?.target != null) {
            viewModel.endRide(openParking = false, isEndRunning = false)
        }
    }
}

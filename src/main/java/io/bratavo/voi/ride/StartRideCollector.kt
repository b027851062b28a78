/*
 * Listens to a flow of ride types and starts a ride without hard lock or authentication only when
 * a START_RIDE arrives while the current state allows it and holds a ride request.
 */
package io.bratavo.voi.ride

import app.ride.notification.RideType
import kotlinx.coroutines.flow.FlowCollector

private class StartRideCollector(
    private val viewModel: VehicleBoundViewModel,
) : FlowCollector<RideType> {

    override suspend fun emit(value: RideType) {
        if (value == RideType.START_RIDE) {
            val state = viewModel.stateLiveData.value
            // A null state, a state that can't start a ride, or a missing ride request makes the
            // event a no-op.
            if (state != null && state.canStartRide() && state.rideRequest != null) {
                viewModel.startRide(withHardLock = false, isAuthenticationRequired = false)
            }
        }
    }
}

/*
 * Suspends on the view model repository's unlockVehicle call and returns its result unchanged.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.RideSheetViewModel

class OnReserveRideClickedContinuation(
    private val viewModel: RideSheetViewModel,
) {
    suspend operator fun invoke(): Any {
        return viewModel.rideRepository.unlockVehicle()
    }
}

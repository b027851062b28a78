/*
 * Suspends on the view model repository's lockVehicle call and returns its result unchanged.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.RideSheetViewModel

class OnResumeAllRidesClickedContinuation(
    private val viewModel: RideSheetViewModel,
) {
    suspend operator fun invoke(): Any {
        return viewModel.rideRepository.lockVehicle()
    }
}

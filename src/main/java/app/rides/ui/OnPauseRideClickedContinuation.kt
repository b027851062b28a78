/*
 * Suspends on the ride repository's applyPromo for the given ride id and returns its result.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.RideSheetViewModel

class OnPauseRideClickedContinuation(
    private val viewModel: RideSheetViewModel,
    private val rideId: String,
) {
    suspend operator fun invoke(): Any {
        return viewModel.rideRepository.applyPromo(rideId)
    }
}

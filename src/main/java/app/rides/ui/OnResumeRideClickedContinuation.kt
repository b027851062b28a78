/*
 * Suspends on the ride repository's sendFeedback for the given ride id and returns its result.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.RideSheetViewModel

class OnResumeRideClickedContinuation(
    private val viewModel: RideSheetViewModel,
    private val rideId: String,
) {
    suspend operator fun invoke(): Any {
        return viewModel.rideRepository.sendFeedback(rideId)
    }
}

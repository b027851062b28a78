package app.rides.ui

import io.bratavo.voi.ride.rides2.RideSheetViewModel

/**
 * Calls the repository and returns its result unchanged.
 */
class PauseAllRidesContinuation(
    private val viewModel: RideSheetViewModel,
) {
    /**
     * Failures are returned to the caller rather than shown here.
     */
    suspend fun run() = viewModel.rideRepository.endRide()
}

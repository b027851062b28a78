package app.rides.ui

import io.bratavo.voi.ride.rides2.RideSheetViewModel
import app.result.Result2

/**
 * Calls the repository and shows the error if the call failed.
 */
class CancelAllReservationsContinuation(
    private val viewModel: RideSheetViewModel,
) {
    suspend fun run() {
        // Only failures reach the user. A successful result is discarded here.
        val result = viewModel.rideRepository.startRental()
        if (result is Result2.Failure) {
            viewModel.showError(result.error)
        }
    }
}

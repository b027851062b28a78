package app.rides.ui

import app.result.Result2
import io.bratavo.voi.ride.rides2.RideSheetViewModel

/**
 * Calls the repository for the given rental id and shows the error if the call failed.
 */
class CancelReservationContinuation(
    private val viewModel: RideSheetViewModel,
    private val rentalId: String,
) {
    suspend fun run() {
        // Success is discarded here. Only a failure is passed to showError.
        val result = viewModel.rideRepository.reportVehicle(rentalId)
        if (result is Result2.Failure) {
            viewModel.showError(result.error)
        }
    }
}

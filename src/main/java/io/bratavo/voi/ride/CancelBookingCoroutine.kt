/*
 * Cancels the current booking through the view model's vehicles keeper while a dialog flag is
 * raised, and turns a keeper failure into a BookingCancellationException that is thrown to the
 * caller.
 */
package io.bratavo.voi.ride

import app.result.Result2
import app.result.Result2.Failure
import app.result.Result2.Success

internal class CancelBookingCoroutine(
    private val viewModel: VehicleBoundViewModel
) {
    suspend operator fun invoke() {
        viewModel.dialogVisible.value = true
        val cancelResult = viewModel.vehiclesKeeper.cancelBooking()
        val cancellationResult = try {
            when (cancelResult) {
                is Success -> Result2.success(cancelResult.value)
                is Failure -> Result2.failure(
                    RideFlowException.BookingCancellationException(cancelResult.error as io.bratavo.common.data.backend.BackendException)
                )
            }
        } catch (e: RideFlowException.BookingCancellationException) {
            Result2.failure(e)
        }
        // This throws on failure, so the flag is reset below only after a successful cancellation.
        cancellationResult.getOrThrow()
        viewModel.dialogVisible.value = false
    }
}

/*
 * Picks the next capture state when parking info is requested and passes it to the view model.
 * With the flash config flag on, the state is Ready; otherwise it is the parking state for the
 * current vehicle type.
 */
package io.bratavo.voi.photocapture

import kotlinx.coroutines.CoroutineScope
import util.asBoolean

// Launched by PhotoCaptureViewModel.onParkingInfoClicked
class OnParkingInfoClickedContinuation(
    private val viewModel: PhotoCaptureViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val captureState = if (asBoolean(viewModel.config.flashEnabled)) {
            PhotoCaptureViewModel.CaptureState.Ready
        } else {
            PhotoCaptureViewModel.CaptureState.Parking(viewModel.state.value.isEbike)
        }
        viewModel.handle(captureState)
    }
}

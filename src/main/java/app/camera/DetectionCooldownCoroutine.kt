/*
 * Hides the capture button, suspends for the blocking cooldown's timeout, then shows the button
 * again.
 */
package app.camera

import kotlinx.coroutines.delay
import parking.DetectionMode

private class DetectionCooldownCoroutine(
    private val viewModel: CameraViewModel,
    private val cooldown: DetectionMode,
) {
    suspend fun run() {
        viewModel.updateState {
            copy(
                hideCaptureButton = true,
            )
        }
        // If cooldown is not DetectionMode.Blocking, this cast throws and the button stays hidden.
        delay((cooldown as DetectionMode.Blocking).timeoutMs)
        viewModel.updateState {
            copy(
                hideCaptureButton = false,
            )
        }
    }
}

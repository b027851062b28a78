/*
 * Polls the preview for bitmaps on a fixed interval, runs the ML detector off the main thread, and
 * publishes vehicleDetected to the view model state until the preview view is gone.
 */
package app.camera

import app.calvano.CalvanoConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private class VehicleDetectionLoop(
    private val state: CameraViewModel.CameraState2,
    private val viewModel: CameraViewModel,
    private val config: CalvanoConfig,
) {
    suspend fun run() {
        while (true) {
            // The preview view is re-read from state on every pass, and the loop ends once it is
            // null.
            val previewView = state.previewView ?: break
            val bitmap =
                previewView.bitmap ?: run {
                    delay(config.detectionIntervalMs)
                    continue
                }
            val found =
                withContext(Dispatchers.Default) {
                    viewModel.calvanoMlModelAssessor.detect(
                        bitmap = bitmap,
                        thresholds = config.modelThresholds,
                    ) ?: false
                }
            viewModel.updateState {
                copy(
                    vehicleDetected = found,
                )
            }
            delay(config.detectionIntervalMs)
        }
    }
}

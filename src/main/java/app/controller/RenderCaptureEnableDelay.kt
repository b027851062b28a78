/*
 * After a fixed three-second wait, sets the current CaptureState's readiness to Enabled; if the
 * state is no longer a CaptureState, nothing changes.
 */
package app.controller

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import kotlinx.coroutines.delay

data class RenderCaptureEnableDelay(
    private val manager: SelfieStepStateManager
) {
    suspend operator fun invoke() {
        delay(3_000)
        val currentState = manager.adapter.state as? SelfieCaptureResult.CaptureState ?: return
        manager.adapter.updateState(
            currentState.copy(
                captureReadiness = SelfieCaptureResult.CaptureReadiness.Enabled
            )
        )
    }
}

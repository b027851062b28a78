/*
 * After one second, moves the current CaptureState's readiness to ReadyToCapture; if any other
 * state is current at that moment, the call does nothing.
 */
package app.controller

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import kotlinx.coroutines.delay

data class RenderCaptureReadyDelay(
    private val manager: SelfieStepStateManager
) {
    suspend operator fun invoke() {
        delay(1_000)
        val currentState = manager.adapter.state as? SelfieCaptureResult.CaptureState ?: return
        manager.adapter.updateState(
            currentState.copy(
                captureReadiness = SelfieCaptureResult.CaptureReadiness.ReadyToCapture
            )
        )
    }
}

/*
 * One countdown tick: after a second it lowers remaining on the current Countdown, or on the last
 * tick replaces it with a CaptureState; other states are left as they are.
 */
package app.controller

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import kotlinx.coroutines.delay

data class RenderCountdownTick(
    private val mode: SelfieCaptureFlow.SelfieCaptureMode,
    private val manager: SelfieStepStateManager,
    private val countdownState: SelfieCaptureResult.Countdown,
) {
    suspend operator fun invoke() {
        delay(1_000)
        val currentState = manager.adapter.state as? SelfieCaptureResult.Countdown ?: return
        // Remaining 3 ticks to 2, then 1; the tick that sees 1 switches to capture, so 0 is never
        // shown.
        if (currentState.remaining > 1) {
            manager.adapter.updateState(currentState.copy(remaining = currentState.remaining - 1))
        } else {
            manager.adapter.updateState(
                SelfieCaptureResult.CaptureState(
                    capturePrompt = currentState.capturePrompt,
                    currentResult = countdownState.currentResult,
                    cameraProperties = countdownState.cameraProperties,
                    poses = currentState.poses,
                    startTimeMillis = currentState.startTimeMillis,
                    elapsedMillis = countdownState.elapsed,
                    cameraInfo = currentState.cameraInfo,
                    previousState = SelfieFlowUtils.previousState(manager.adapter, false),
                    cameraConfig = mode.cameraConfig,
                    cameraMode = countdownState.cameraMode,
                    flashEnabled = countdownState.flash,
                    mirrored = currentState.mirrored,
                )
            )
        }
    }
}

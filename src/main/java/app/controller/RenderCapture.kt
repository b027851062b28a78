/*
 * Runs a capture timeout as a suspending call: it sleeps until the captured state's deadline,
 * checks that nothing replaced it, then clears the countdown, resets poses and drops the timer
 * job. Manual capture mode falls back to PosesReady with the original poses, while other modes end
 * in an Error carrying the mode's message.
 */
package app.controller

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

/**
 * Waits until the capture deadline and then leaves the capture state,
 * provided the same capture is still the current state.
 */
class RenderCapture(
    private val initialState: SelfieCaptureResult.CaptureState,
    private val manager: SelfieStepStateManager,
    private val mode: SelfieCaptureFlow.SelfieCaptureMode
) {
    suspend operator fun invoke() {
        // A deadline already in the past gives a negative value, and delay returns at once for
        // non-positive durations.
        val delayMs = initialState.deadlineMillis - System.currentTimeMillis()
        delay(delayMs.toDuration(DurationUnit.MILLISECONDS))
        val currentState = manager.adapter.state as? SelfieCaptureResult.CaptureState ?: return
        // The deadline acts as the capture's identity: a newer CaptureState with a different
        // deadline means this timer is stale.
        if (currentState.deadlineMillis != initialState.deadlineMillis) return
        SelfieFlowUtils.clearCountdown(currentState)
        manager.poseManager.reset()
        manager.timerHolder.job = null
        if (manager.captureModeFlow.value.isManual) {
            manager.adapter.updateState(
                SelfieCaptureResult.PosesReady(
                    currentState.elapsedMillis,
                    currentState.cameraMode,
                    currentState.cameraInfo,
                    mode.cameraConfig,
                    SelfieFlowUtils.previousState(manager.adapter, false),
                    emptyList(),
                    initialState.poses,
                    currentState.flashEnabled,
                    currentState.captureStarted
                )
            )
        } else {
            val errorMessage = mode.errorInfo.message
            manager.adapter.updateState(
                SelfieCaptureResult.Error(
                    message = errorMessage
                )
            )
        }
    }
}

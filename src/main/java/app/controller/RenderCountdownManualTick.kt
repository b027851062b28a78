/*
 * Decrements a ManualCountdown's remaining count after one second; other states are ignored.
 */
package app.controller

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import kotlinx.coroutines.delay

data class RenderCountdownManualTick(
    private val manager: SelfieStepStateManager,
) {
    suspend operator fun invoke() {
        delay(1_000)
        val currentState = manager.adapter.state as? SelfieCaptureResult.ManualCountdown ?: return
        // The check stops at zero: a remaining of 1 becomes 0, and 0 stays put.
        if (currentState.remaining >= 1) {
            manager.adapter.updateState(currentState.copy(remaining = currentState.remaining - 1))
        }
    }
}

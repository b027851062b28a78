/*
 * Three seconds after being called, sets showInstructions on the current Error state; any other
 * state by then is left unchanged.
 */
package app.controller

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

data class RenderShowInstructionsDelay(
    private val manager: SelfieStepStateManager
) {
    suspend operator fun invoke() {
        delay(3.toDuration(DurationUnit.SECONDS))
        val currentState = manager.adapter.state as? SelfieCaptureResult.Error ?: return
        manager.adapter.updateState(currentState.copy(showInstructions = true))
    }
}

/*
 * Waits for the Finalizing state's own duration, then clears the hint on whatever Finalizing state
 * is current; if finalizing has ended, it does nothing.
 */
package app.controller

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import kotlinx.coroutines.delay

data class RenderFinalizeVideoDelay(
    private val state: SelfieCaptureResult.Finalizing,
    private val stateHolder: WorkflowContextAdapter<SelfieCaptureResult>
) {
    suspend operator fun invoke() {
        delay(state.durationMillis)
        val current = stateHolder.state as? SelfieCaptureResult.Finalizing ?: return
        stateHolder.updateState(current.copy(hint = null))
    }
}

package app.actions

import app.connection.ConnectionState
import kotlinx.coroutines.delay
import workflow2.WorkflowContextAdapter

// Waits for the capture delay, then finalizes only if the state is still the finalizing one.
internal class FinalizeVideoCaptureContinuation  constructor(
    private val capture: ConnectionState.FinalizingState,
    private val stateHolder: WorkflowContextAdapter<ConnectionState>,
) {
    suspend operator fun invoke() {
        delay(capture.delayMillis)
        (stateHolder.state as? ConnectionState.FinalizingState)?.let {
            // The state read after the delay is passed on, not the captured one, so changes made
            // during the wait are kept.
            stateHolder.updateState(
                ConnectionState.FinalizingState.finalized(it)
            )
        }
    }
}

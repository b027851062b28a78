/*
 * Waits the torch delay in milliseconds, then replaces the state with TorchDelayState.copyWith
 * only if it is still a TorchDelayState; otherwise nothing changes.
 */
package app.actions

import app.connection.ConnectionState
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import workflow2.WorkflowContextAdapter

suspend fun holographicTorchDelayContinuation(
    action: ConnectionState.TorchDelayState,
    stateHolder: WorkflowContextAdapter<ConnectionState>,
) {
    delay(action.cameraTorchOnDelayMS.toDuration(DurationUnit.MILLISECONDS))
    val current = stateHolder.getState() as? ConnectionState.TorchDelayState ?: return
    stateHolder.updateState(ConnectionState.TorchDelayState.copyWith(current))
}

/*
 * Runs a ride action for at least 800 ms, sends a failed result to onError, then resets the
 * pending action state.
 */
package io.bratavo.voi.ride.rides2

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.result.Result2

class PendingActionJob(
    private val onError: (RideError) -> Unit,
    private val viewModel: RideSheetViewModel,
    private val block: suspend () -> Result2<Unit>,
) {

    suspend fun run() = try {
        val result = coroutineScope {
            // coroutineScope waits for this child, so run never returns before 800 ms, even when
            // block finishes at once.
            launch { delay(800L) }
            block()
        }

        when (result) {
            is Result2.Failure -> onError(result.error)
            is Result2.Success -> {}
        }
    } finally {
        // Only the job still stored as activeJob clears the state, so a newer action started
        // meanwhile keeps its pending indicator.
        if (viewModel.activeJob == currentCoroutineContext()[Job]) {
            viewModel.pendingActionState.value = null
        }
    }
}

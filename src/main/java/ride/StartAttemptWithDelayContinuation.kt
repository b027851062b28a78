package ride

import app.actions.MultiplexFunction
import flows.updateValue
import kotlinx.coroutines.delay

/**
 * Waits a random delay derived from [attemptIndex], then updates the game state.
 */
suspend fun CatchTheHelmetGameViewModel.startAttemptWithDelay(attemptIndex: Int) {
    val jitterMs: Long = Tw.c_2.b.c(attemptIndex)
    // Cancelling the calling coroutine during this wait skips the state update below.
    delay(jitterMs)
    stateData.updateValue(MultiplexFunction(this, 22))
}

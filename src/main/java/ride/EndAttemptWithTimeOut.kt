/*
 * After suspending for timeoutMillis, updates the view model's state through
 * AttemptIncrementReducer without incrementing, then through setEndAttemptState.
 */
package ride

import app.flow3.updateValue
import kotlinx.coroutines.delay

internal suspend fun CatchTheHelmetGameViewModel.endAttemptWithTimeOut(timeoutMillis: Int) {
    delay(timeoutMillis.toLong())
    stateData.updateValue(AttemptIncrementReducer(shouldIncrement = false))
    stateData.updateValue(CatchTheHelmetLamdaReducer.setEndAttemptState(this))
}

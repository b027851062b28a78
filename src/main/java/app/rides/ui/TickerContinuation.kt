/*
 * Emits Unit to the collector, then waits one second, repeating with no exit condition until
 * cancellation or an emit failure ends it.
 */
package app.rides.ui

import android.text.format.DateUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class TickerContinuation(
    private val flowCollector: FlowCollector<Unit>,
) {
    suspend operator fun invoke() {
        while (true) {
            flowCollector.emit(Unit)
            delay(DateUtils.SECOND_IN_MILLIS)
        }
    }
}

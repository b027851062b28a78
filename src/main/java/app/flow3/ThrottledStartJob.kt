package app.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Waits for the trigger to be released, then runs the action with the latest parameter.
class ThrottledStartJob<Param : Any>(private val throttled: ThrottledSuspending<Param>) {
    suspend fun run(coroutineScope: CoroutineScope) {
        while (coroutineScope.isActive) {
            // This suspends until submit or requestRun unlocks the trigger. Several submits made
            // during a run collapse into one further run with the latest param.
            throttled.trigger.lock()
            throttled.action(throttled.param, throttled)
        }
    }
}

/*
 * Publishes the milliseconds elapsed since start as a LiveData value. It ticks every period on the
 * given scope and parks the loop on a mutex while nobody observes.
 */
package app.flow3

import androidx.lifecycle.LiveData
import app.ui.text.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class ElapsedTimerLiveData(val scope: CoroutineScope, val clock: Clock) : LiveData<Long>() {
    var job: Job? = null

    // Held while nobody observes; onActive releases the paused ticker.
    val trigger = Mutex(true)

    fun start(period: Long) {
        // Calling start again cancels the previous loop, and the new loop counts from zero.
        job?.cancel()
        job = scope.launch {
            val startTime = clock.elapsedRealtime()
            while (isActive) {
                // Elapsed time is measured from a fixed start, so after a pause the next value
                // includes the whole paused span.
                value = clock.elapsedRealtime() - startTime
                delay(period)
                // lock suspends here only while the mutex is held, and onActive releases it.
                if (!hasActiveObservers()) trigger.lock()
            }
        }
    }

    fun stop() {
        job?.cancel()
    }

    public override fun onActive() {
        super.onActive()
        if (trigger.isLocked) trigger.unlock()
    }
}

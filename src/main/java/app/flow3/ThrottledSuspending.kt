/*
 * Coalesces bursts of submit calls into runs of action on scope. A worker started at construction
 * waits on trigger, then runs action with the latest param. For example, three submits during one
 * run lead to only one more run, and that run uses the third value.
 */
package app.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class ThrottledSuspending<Param : Any>(
    val scope: CoroutineScope,
    val action: suspend (Param, ThrottledSuspending<Param>) -> Unit,
) {
    lateinit var param: Param

    // Held while idle; unlocking it lets the worker run the action once more.
    val trigger = Mutex(true)

    var job: Job = scope.launch {
        ThrottledStartJob(this@ThrottledSuspending).run(this)
    }

    fun submit(param: Param) {
        // Holding this lock makes the check and the unlock atomic, since Mutex.unlock on an
        // unlocked mutex throws.
        synchronized(trigger) {
            this.param = param
            if (trigger.isLocked) trigger.unlock()
        }
    }

    /**
     * Reruns action with the current param, so submit must have been called at least once before
     * this.
     */
    fun requestRun() {
        synchronized(trigger) {
            if (trigger.isLocked) trigger.unlock()
        }
    }
}

/*
 * Each public call returns at once and does its work later in a coroutine holding one shared
 * mutex, so the maps, the scope swap and the state write change one call at a time. Workers, their
 * outputs and side effects all run in the replaceable scope, so a reset stops them together.
 */
package workflow2

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Keeps a workflow's state in a [SavedStateHandle] and runs its workers and side effects in a
 * scope that is replaced whenever the state is cleared or changes to one that is not
 * [WorkflowState.isSameClassAs] the current one.
 */
public class WorkflowContextAdapter<State : WorkflowState>(
    private val savedStateHandle: SavedStateHandle,
    private val baseScope: CoroutineScope,
) {
    private val stateFlow = savedStateHandle.getStateFlow<State?>(WORKFLOW_STATE_KEY, null)
    private val mutex = Mutex()
    /**
     * A child of baseScope's job under a supervisor, so ending baseScope ends it, but one failed
     * child leaves the rest running.
     */
    private var scope = CoroutineScope(Dispatchers.Main + SupervisorJob(baseScope.coroutineContext.job))

    /**
     * Lists are newest first, and each handle removes itself when its job ends.
     */
    private val workersByType = LinkedHashMap<Class<*>, List<WorkerHandle<*>>>()
    /**
     * Not cleared on reset, but the old jobs were cancelled with their scope, so their tags can
     * start again.
     */
    private val sideEffectsByTag = LinkedHashMap<String, Job>()

    public var onStateChanged: (State?) -> Unit = {}

    public val state: State?
        get() = stateFlow.value

    private class WorkerHandle<T>(
        val worker: Worker2<T>,
        var handler: (T) -> Unit,
    ) {
        var job: Job? = null
    }

    public fun updateState(value: State?) {
        baseScope.launch(Dispatchers.Default) {
            mutex.withLock {
                val oldState = state
                // A reset happens on null, or on a class change from a non-null state; the first
                // state after null never resets anything.
                if (value == null || (oldState != null && !oldState.isSameClassAs(value))) {
                    scope.cancel()
                    scope = CoroutineScope(Dispatchers.Main + SupervisorJob(baseScope.coroutineContext.job))
                    workersByType.clear()
                }

                savedStateHandle[WORKFLOW_STATE_KEY] = value
                onStateChanged(value)
            }
        }
    }

    public fun <T> runningWorker(worker: Worker2<T>, handler: (T) -> Unit) {
        // Launched in the scope current at call time, so a reset before it runs drops the request.
        scope.launch(Dispatchers.Default) {
            mutex.withLock {
                val byType = workersByType.getOrElse(worker.javaClass) { mutableListOf() }
                val ownHandles = byType.filter { it.worker.isSameWorkerAs(worker) }
                // Compatibility wins: a compatible handle keeps running with the new handler, so a
                // second TimerWorker(500) does not restart the timer.
                val otherHandles = byType.firstOrNull { it.worker.isCompatibleWith(worker) }
                if (otherHandles != null) {
                    // A compatible worker keeps running; only its handler is replaced.
                    @Suppress("UNCHECKED_CAST")
                    otherHandles.handler = handler as (Any?) -> Unit
                } else {
                    ownHandles.forEach { it.job?.cancel() }

                    val handle = WorkerHandle(worker, handler)
                    workersByType[worker.javaClass] = listOf(handle) + byType
                    handle.job = scope.launch {
                        try {
                            worker.run().collect {
                                // handle.handler is read for each output, so a handler swapped in
                                // later gets the outputs that follow.
                                scope.launch { handle.handler(it) }
                            }
                        } catch (error: Exception) {
                            // A failed or cancelled worker is dropped below.
                        }

                        // NonCancellable lets the removal take the mutex even after cancellation,
                        // and removal is by reference, so only this handle goes.
                        withContext(NonCancellable) {
                            mutex.withLock {
                                workersByType[handle.worker.javaClass] =
                                    workersByType.getOrElse(handle.worker.javaClass) { mutableListOf() } - handle
                            }
                        }
                    }
                }
            }
        }
    }

    public fun runningSideEffect(tag: String, effect: suspend () -> Unit) {
        baseScope.launch(Dispatchers.Default) {
            mutex.withLock {
                val handle = sideEffectsByTag[tag]
                // A still-active job with this tag makes the call a no-op, while a finished or
                // cancelled one is replaced.
                if (handle != null && handle.isActive) {
                    return@withLock
                }

                sideEffectsByTag[tag] = scope.launch { effect() }
            }
        }
    }

    public companion object {
        private const val WORKFLOW_STATE_KEY = "WorkflowContextAdapter.state"
    }
}

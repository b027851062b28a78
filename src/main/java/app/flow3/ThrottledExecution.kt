package app.flow3

import androidx.lifecycle.MutableLiveData

// Publishes the result of each throttled run to the given live data.
class ThrottledExecution(
    private val output: MutableLiveData<Any?>,
    private val block: suspend (Long) -> Any?,
) : suspend (Long, ThrottledSuspending<Long>) -> Unit {
    override suspend fun invoke(elapsed: Long, throttled: ThrottledSuspending<Long>) {
        // LiveData's value setter must run on the main thread, so the worker scope has to dispatch
        // there.
        output.value = block(elapsed)
    }
}

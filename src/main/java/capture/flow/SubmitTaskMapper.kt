/*
 * Rx mapping function that, for a ProceedEvent, submits completion of a document task with no
 * artifact ids and returns an observable of one Unit.
 */
package capture.flow

import app.network2.SubmitTaskManager
import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class SubmitTaskMapper(
    val processor: ProceedStepProcessor,
    val task: SubmitTaskManager.DocumentTask,
) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        // The cast only checks the type, and a value that is not a ProceedEvent throws
        // ClassCastException.
        value as CaptureFlowEvent.NavigationEvent.ProceedEvent
        val submitResult = processor.submitTaskCompletionUseCase
            .submit(task, emptyList())
            .doOnSubscribe(ProceedApiCallInvoker(processor))
        // Errors from submit are not caught here and reach the returned observable instead of the
        // Unit.
        return submitResult.andThen(Observable.just(Unit))
    }
}

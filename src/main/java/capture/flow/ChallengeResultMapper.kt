/*
 * Rx mapping function that treats each incoming value as a pair and passes it to
 * CaptureFlowCoordinator.mergeStreams with the stored coordinator, challenge task and event
 * stream.
 */
package capture.flow

import app.network2.SubmitTaskManager
import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class ChallengeResultMapper(
    val host: CaptureFlowCoordinator,
    val task: SubmitTaskManager.ChallengeTask,
    val events: Observable<CaptureFlowEvent>,
) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        // The element types are not checked, and a value that is not a Pair throws
        // ClassCastException.
        val result = value as Pair<Any?, Any?>
        return CaptureFlowCoordinator.mergeStreams(host, task, events, result)
    }
}

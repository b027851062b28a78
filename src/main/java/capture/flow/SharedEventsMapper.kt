/*
 * Picks the UI-event pipeline for the current task type and applies it to the shared event stream.
 */
package capture.flow

import app.network2.SubmitTaskManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class SharedEventsMapper<T, R>(
    val task: SubmitTaskManager,
    val handler: ObservableValue
) : Function<Observable<Any>, Observable<Any>> {

    /**
     * A face-capture task uses `TaskUiEventTransformer`, and a challenge task uses
     * `ChallengeBoundary` fed by the handler's challenge flow. Any other task gets an empty stream
     * that completes at once without reading the shared events.
     */
    override fun apply(sharedUIEventsStream: Observable<Any>): Observable<Any> =
        when (task) {
            is SubmitTaskManager.FaceCaptureTask -> {
                sharedUIEventsStream.compose(TaskUiEventTransformer(handler, task))
            }
            is SubmitTaskManager.ChallengeTask -> {
                sharedUIEventsStream.compose(ChallengeBoundary(handler.challengeFlow, task))
            }
            else -> Observable.empty()
        }
}

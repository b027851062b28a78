/*
 * Builds the face-capture flow from the UI event stream. An optional intro step runs first,
 * followed by a selfie intro stage and then a selfie result stage, chained with switchMap.
 */
package capture.flow

import app.network2.SubmitTaskManager
import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

class TaskUiEventTransformer(
    val host: Any,
    val task: Any,
) : ObservableTransformer<CaptureFlowEvent, Any> {

    override fun apply(uiEvents: Observable<CaptureFlowEvent>): ObservableSource<Any> {
        // These casts throw ClassCastException when apply runs if host is not a CaptureFlowHost or
        // task is not a FaceCaptureTask.
        val host = this.host as CaptureFlowHost
        val task = this.task as SubmitTaskManager.FaceCaptureTask
        // With showIntro set, HostAction with index 0 runs first, and each later ChallengeEvent is
        // mapped into the next stage.
        val intro: Observable<Any> = if (task.showIntro) {
            val challengeEvents = uiEvents.filter(ChallengeEventFilter.instance)
                .cast(CaptureFlowEvent.InternalNavigationEvent.ChallengeEvent::class.java)
            Completable.fromAction(HostAction(host, 0))
                .andThen(challengeEvents)
                .map(ChallengeEventMapper.instance)
        } else {
            // Without an intro, a single Unit starts the selfie stages immediately, and only once.
            Observable.just(Unit)
        }
        // Each stage uses switchMap, so a new upstream item disposes the inner stream started for
        // the previous one.
        return intro.switchMap(SelfieIntroSwitchMapper(host, task, uiEvents))
            .switchMap(SelfieResultSwitchMapper(host, task, uiEvents))
    }
}

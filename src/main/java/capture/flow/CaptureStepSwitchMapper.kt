/*
 * Turns a capture step into the event stream the flow follows, choosing one of two capture paths
 * by a remote-config flag. With the flag on, it navigates to liveness capture, keeps only
 * completed liveness results and switches each into a follow-up stream. With the flag off, it
 * emits a retry outcome and then follows completed capture results. In both paths, switchMap drops
 * the previous follow-up stream when a newer completed result arrives.
 */
package capture.flow

import app.network2.SubmitTaskManager
import capture.event.CaptureFlowEvent
import capture.results.CaptureResult
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.liveness.capture.LivenessCaptureScreen
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class CaptureStepSwitchMapper<T, R>(
    val coordinator: CaptureFlowCoordinator,
    val task: SubmitTaskManager.ChallengeTask,
    val uiEvents: Observable<CaptureFlowEvent>,
) : Function<CaptureStepDataBundle, Observable<*>> {

    override fun apply(captureStepDataBundle: CaptureStepDataBundle): Observable<*> {
        // The flag is read each time apply runs, so each step is routed by the value at that
        // moment.
        if (coordinator.ixsafenRemoteConfig.isRefactoredCaptureEnabled) {
            // Building this chain subscribes to nothing; uiEvents is only subscribed once the
            // returned stream is.
            val livenessCaptureEvents = uiEvents.filter(LivenessCaptureEventFilter.instance)
                .cast(CaptureFlowEvent.InternalNavigationEvent.LivenessCaptureEvent::class.java)
            // Navigate first, then wait for a completed liveness capture
            return Completable.fromAction(LivenessNavigation(coordinator))
                .andThen(livenessCaptureEvents)
                .map(LivenessCaptureResultMapper.instance)
                .filter(ResultFilters.isLivenessCompleted)
                .cast(LivenessCaptureScreen.LivenessCaptureResult.Completed::class.java)
                .map(CompletedResultMapper.instance)
                .switchMap(LivenessCompletedSwitchMapper(coordinator, task, uiEvents))
        }
        val captureEvents = uiEvents.filter(CaptureEventFilter.instance)
            .cast(CaptureFlowEvent.CaptureEvent::class.java)
        // concat emits RetryOutcome first and subscribes to capture results only after that single
        // item completes. Subscribers therefore always see the retry outcome before any capture
        // result.
        return Observable.concat<Any>(
            Observable.just(CaptureFlowHost.FlowOutcome.RetryOutcome),
            captureEvents.map(CaptureFlowEvent.CaptureEvent::result)
                .filter(CaptureCompletedFilter.instance)
                .cast(CaptureResult.Completed::class.java)
                .switchMap(CaptureCompletedSwitchMapper(coordinator, task, uiEvents))
        )
    }
}

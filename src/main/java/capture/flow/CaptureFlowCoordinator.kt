/*
 * Holds the navigator, completion use case, permissions helper and remote config that the
 * capture-flow mappers read, and builds the combined stream for a challenge task. mergeStreams
 * first runs a FaceVideoNavigation action, then follows liveness results from the UI events and
 * switches each into a new inner stream. Backstack changes that pass two filters are merged in as
 * snapshots.
 */
package capture.flow

import app.network2.SubmitTaskCompletionUseCase
import app.network2.SubmitTaskManager
import capture.event.CaptureFlowEvent
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges

class CaptureFlowCoordinator(
    val navigator: Navigator,
    val submitTaskCompletionUseCase: SubmitTaskCompletionUseCase,
    val permissionsFlowHelper: PermissionsFlowHelper,
    val ixsafenRemoteConfig: IxsafenRemoteConfig,
) {

    companion object {
        // Result events are only followed after the action has run; backstack changes are merged in
        @JvmStatic
        fun mergeStreams(
            coordinator: CaptureFlowCoordinator,
            task: SubmitTaskManager.ChallengeTask,
            uiEvents: Observable<CaptureFlowEvent>,
            pair: Pair<*, *>?,
        ): Observable<*> {
            // Completable.fromAction runs the navigation only when the returned stream is
            // subscribed. The pair argument is cast without a check, so a null pair makes this
            // line throw as soon as mergeStreams is called.
            val submitCompletion = Completable.fromAction(FaceVideoNavigation(coordinator, pair as Pair<String, LivenessPerformedChallenges>, task.showConfirmation))
            // ofType filters and casts in one step, and map then keeps only the result carried by
            // each event.
            val results = uiEvents.ofType(CaptureFlowEvent.InternalNavigationEvent.LivenessResultEvent::class.java)
                .map(CaptureFlowEvent.InternalNavigationEvent.LivenessResultEvent::result)
            // With switchMap, a newer liveness result disposes the inner stream started for the
            // previous one.
            val resultStream: Observable<Any> = submitCompletion.andThen(results)
                .switchMap(LivenessResultSwitchMapper(coordinator, task))
            // The cast runs after the primary filter, so that filter must pass only
            // BackstackChanged events or the cast throws ClassCastException.
            val backstackStream = uiEvents.filter(BackstackResultFilter.primary)
                .cast(CaptureFlowEvent.BackstackChanged::class.java)
                .filter(BackstackResultFilter.secondary)
                .map(backstackChangedSnapshot)
            // mergeWith subscribes both streams together, so backstack changes are observed
            // without waiting for any liveness result.
            return resultStream.mergeWith(backstackStream)
        }
    }
}

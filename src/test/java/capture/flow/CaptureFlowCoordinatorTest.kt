/*
 * Runs the coordinator's merged streams for one challenge task and one recorded face video.
 * Navigation uses a trampoline UI scheduler, and the server fake records each artifact submission.
 * The test checks that the face-video screen request is pushed as soon as the streams are
 * subscribed. It then checks that a liveness result event submits its artifact for the task and
 * yields a single ProceedOutcome.
 */
package capture.flow

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.coroutines.util.FaceVideoScreenRequest
import app.network2.SubmitTaskCompletionUseCase
import app.network2.SubmitTaskManager
import capture.event.CaptureFlowEvent
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.internal.navigation.IxsafenNavigation
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The capture flow's liveness challenge: a recorded face video opens its screen, and the video's
 * upload completes the challenge task at the workflow server before the flow proceeds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaptureFlowCoordinatorTest {

    @Test
    fun recordedFaceVideoOpensItsScreenAndItsUploadCompletesTheTask() {
        // Trampoline runs UI work at once on the calling thread, so the back stack already holds
        // the request when the test reads it.
        val navigation = IxsafenNavigation(object : SchedulersProvider() { override val ui get() = Schedulers.trampoline() })
        val submitted = mutableListOf<Pair<String, String>>()
        val server = object : SubmitTaskCompletionUseCase {
            // fromAction records the pair only when the coordinator subscribes to the Completable,
            // not when the Completable is created.
            override fun submitArtifact(task: SubmitTaskManager, artifactId: String) = Completable.fromAction { submitted += task.id to artifactId }
            override fun submit(task: SubmitTaskManager, uploadedArtifactIds: List<String>) = TODO()
            override fun submit(task: SubmitTaskManager, jsonContent: String) = TODO()
            override fun submitTaskCompletion(task: SubmitTaskManager, documentId: String) = TODO()
            override fun submitHostedResult(task: SubmitTaskManager, body: String) = TODO()
        }
        val permissions = PermissionsFlowHelper(navigation.navigator, RuntimePermissionsManager(ApplicationProvider.getApplicationContext()))
        val coordinator = CaptureFlowCoordinator(navigation.navigator, server, permissions, object : IxsafenRemoteConfig {
            override val isRefactoredCaptureEnabled = false
        })
        val events = PublishSubject.create<CaptureFlowEvent>()
        val challenges = LivenessPerformedChallenges()
        val task = SubmitTaskManager.ChallengeTask("task-1", showIntro = false, showConfirmation = true)

        // The unchecked cast lets test() subscribe with a TestObserver over Any, so assertValue
        // can compare against the outcome object.
        @Suppress("UNCHECKED_CAST")
        val outcomes = (CaptureFlowCoordinator.mergeStreams(coordinator, task, events, "face.mp4" to challenges) as Observable<Any>).test()
        // blockingFirst takes the first value the back stack gives a new subscriber, which is its
        // current list.
        assertEquals(listOf(FaceVideoScreenRequest("face.mp4", challenges, true)), navigation.backStack.blockingFirst())

        // A PublishSubject delivers only to existing subscribers, so this event must come after
        // test() has subscribed.
        events.onNext(CaptureFlowEvent.InternalNavigationEvent.LivenessResultEvent("artifact-9"))
        assertEquals(listOf("task-1" to "artifact-9"), submitted)
        // assertValue requires exactly one emitted value, and it must be this outcome.
        outcomes.assertValue(CaptureFlowHost.FlowOutcome.ProceedOutcome)
    }
}

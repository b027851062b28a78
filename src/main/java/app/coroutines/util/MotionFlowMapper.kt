/*
 * Maps a motion capture task to an observable that opens the motion screen and submits the
 * uploaded artifact once the motion host reports completion. It reads the context from
 * presenter.motionProcessor and screen results from presenter.results. The results are narrowed
 * twice before each artifact goes to SubmitMotionTaskMapper.
 */
package app.coroutines.util

import app.functions4.ThrowingFunction
import app.network2.SubmitTaskManager
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromRunnable
import app.rx.mixed.ObservableResult
import app.rx.observable.SubjectObservable
import app.util.bridge.IntHashing
import capture.flow.AvcHostResultProperty
import capture.flow.CaptureFlowContext
import capture.flow.IsAvcCompletedFilter
import capture.flow.IsAvcResultFilter
import capture.flow.NavigateMotionRunnable
import capture.flow.SubmitMotionTaskMapper
import capture.flow.UploadedArtifactProperty
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment
import workflowstate.FlowResult

internal class MotionFlowMapper(
    private val presenter: CardViewedRef
) : ThrowingFunction<Any, Any> {
    override fun apply(it: Any): Any {
        val task = it as SubmitTaskManager.MotionCaptureTask
        val flowContext = presenter.motionProcessor
        val results = SubjectObservable(presenter.results)
        // CompletableFromRunnable defers navigation until subscription, not until apply is called,
        // unlike the document capture flow.
        val navigate = CompletableFromRunnable(NavigateMotionRunnable(flowContext, task))
        val avcResults = IntHashing.ofType(
            FlowResult.Screen.AvcCompleted::class.java,
            results.l(IsAvcResultFilter.INSTANCE)
        )
        // This is the second narrowing. The AVC_HOST_RESULT property is read from each
        // AvcCompleted result, and only host results accepted by IsAvcCompletedFilter and of type
        // Completed continue.
        val completed = IntHashing.ofType(
            MotionHostFragment.AvcHostResult.Completed::class.java,
            avcResults
                .r(CaptureFlowContext.FunctionAdapter(AvcHostResultProperty.AVC_HOST_RESULT))
                .l(IsAvcCompletedFilter.INSTANCE)
        )
        // The UPLOADED_ARTIFACT property of each completed result is what SubmitMotionTaskMapper
        // receives. Through switchMap, a newer result replaces a submission that is still running.
        return ObservableResult(navigate, completed)
            .r(CaptureFlowContext.FunctionAdapter(UploadedArtifactProperty.UPLOADED_ARTIFACT))
            .switchMap(SubmitMotionTaskMapper(flowContext, task))
    }
}

/*
 * Submits an uploaded artifact's id for the capture task and then signals that the flow can
 * proceed. It builds the same structure as SelfieCompletedUploadMapper, but it takes the artifact
 * directly, as produced by ArtifactMapper in the non-refactored path.
 */
package capture.flow

import app.functions4.ThrowingFunction
import app.network2.SubmitTaskManager.CaptureTask
import app.rx.observable.ObservableResult
import com.ixsafen.android.sdk.capture.internal.model.UploadedArtifact
import io.reactivex.rxjava3.core.Observable

class UploadArtifactMapper(
    private val flow: CaptureFlowHost,
    private val captureStep: CaptureTask
) : ThrowingFunction<UploadedArtifact, Any> {

    @Throws(Throwable::class)
    override fun apply(uploadArtifact: UploadedArtifact): Any {
        val host = flow
        val task = captureStep
        val useCase = host.submitTaskCompletionUseCase
        // The submission for this task is joined with a nested result that pairs
        // CompletionRunnable for the host with a single ProceedOutcome.
        return ObservableResult(
            dr.m_2(
                useCase.submitArtifact(
                    task, uploadArtifact.id
                ), TaskSubmissionHandler(task)
            ), ObservableResult(
                dr.g_2(
                    CompletionRunnable(
                        host
                    )
                ), Observable.just(CaptureFlowHost.FlowOutcome.ProceedOutcome)
            )
        )
    }
}

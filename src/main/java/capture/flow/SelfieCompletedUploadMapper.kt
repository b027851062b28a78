/*
 * Submits the artifact from a completed selfie capture for the task and then signals that the flow
 * can proceed. It reads the submission use case from the host, and the same task is given both to
 * the submission call and to TaskSubmissionHandler.
 */
package capture.flow

import app.functions4.ThrowingFunction
import app.network2.SubmitTaskManager.CaptureTask
import app.rx.observable.ObservableResult
import com.ixsafen.android.sdk.capture.ui.camera.selfie.SelfieCaptureScreen
import io.reactivex.rxjava3.core.Observable

class SelfieCompletedUploadMapper(
    private val captureFlowHost: CaptureFlowHost,
    private val captureTask: CaptureTask
) : ThrowingFunction<SelfieCaptureScreen.SelfieCaptureResult.Completed, Any> {

    @Throws(Throwable::class)
    override fun apply(result: SelfieCaptureScreen.SelfieCaptureResult.Completed): Any {
        val host = captureFlowHost
        val task = captureTask
        val useCase = host.submitTaskCompletionUseCase
        // The outer result joins the submitArtifact call for the uploaded artifact's id with a
        // nested result. That nested result pairs CompletionRunnable for the host with a single
        // ProceedOutcome.
        return ObservableResult(
            dr.m_2(
                useCase.submitArtifact(
                    task, result.uploadedArtifact.id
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

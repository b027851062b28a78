/*
 * Turns a capture step into a stream that waits for the capture screen's result and then submits
 * the resulting artifact for the task. It narrows the shared UI event stream by type and unwraps
 * the result. Each match goes to an upload mapper that holds the same host and task.
 */
package capture.flow

import app.documents.DocumentCaptureState
import app.functions4.ThrowingFunction
import app.network2.SubmitTaskManager.CaptureTask
import app.rx.observable.ObservableResult
import app.util.bridge.IntHashing
import capture.event.CaptureFlowEvent
import capture.event.CaptureFlowEvent.CaptureResultReceived
import capture.event.CaptureFlowEvent.ScreenResult.FaceResultEvent
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.selfie.SelfieCaptureScreen
import io.reactivex.rxjava3.core.Observable

class CaptureStepSwitchMap(
    private val captureFlowHost: CaptureFlowHost,
    private val captureTask: CaptureTask,
    private val uiEvents: Observable<CaptureFlowEvent>
) : ThrowingFunction<CaptureStepDataBundle, Any> {

    @Throws(Throwable::class)
    override fun apply(it: CaptureStepDataBundle): Any {
        val captureFlowHost = this.captureFlowHost
        // The remote config flag chooses the path on every call. When the flag is on, the stream
        // follows face result events. When it is off, Observable.concat emits CancelOutcome first
        // and only then subscribes to capture results, whose ArtifactUploaded states are mapped to
        // artifacts and submitted.
        return if (captureFlowHost.ixsafenRemoteConfig.isRefactoredCaptureEnabled) {
            // Only FaceResultEvent values whose inner value is SelfieCaptureResult.Completed get
            // through. switchMap disposes the upload chain of an earlier completion once a newer
            // completion arrives.
            IntHashing.ofType(
                SelfieCaptureScreen.SelfieCaptureResult.Completed::class.java, ObservableResult(
                    dr.g_2(
                        SwitchRunnable(
                            captureFlowHost, 0
                        )
                    ), IntHashing.ofType(FaceResultEvent::class.java, uiEvents.filter(IsFaceResultPredicate))
                ).map(ExtractValueMapper).filter(IsSelfieCompletedPredicate)
            ).switchMap(SelfieCompletedUploadMapper(captureFlowHost, captureTask))
        } else Observable.concat(
            Observable.just(CaptureFlowHost.FlowOutcome.CancelOutcome), IntHashing.ofType(
                DocumentCaptureState.ArtifactUploaded::class.java, IntHashing.ofType(
                    CaptureResultReceived::class.java, uiEvents.filter(IsCaptureResultPredicate)
                ).map(CaptureFlowHost.FunctionWrapper(CaptureResultProperty.CAPTURE_RESULT)).filter(
                    IsArtifactUploadedPredicate
                )
            ).map(ArtifactMapper).switchMap(UploadArtifactMapper(captureFlowHost, captureTask))
        )
    }
}

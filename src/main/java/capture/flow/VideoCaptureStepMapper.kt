/*
 * Function that starts a video capture through the coordinator's permissions helper for each Unit
 * it receives.
 */
package capture.flow

import app.network2.SubmitTaskManager
import capture.event.CaptureFlowEvent
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class VideoCaptureStepMapper<T, R>(
    val coordinator: CaptureFlowCoordinator,
    val task: SubmitTaskManager.ChallengeTask,
    val uiEvents: Observable<CaptureFlowEvent>,
) : Function<Unit, Any> {

    override fun apply(unit: Unit): Any {
        // A fresh CaptureStepDataBundle with CaptureType.VIDEO is built on every call, along with
        // the task's showIntro flag.
        return coordinator.permissionsFlowHelper.startCapture(uiEvents, CaptureStepDataBundle(CaptureType.VIDEO), task.showIntro)
    }
}

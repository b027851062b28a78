/*
 * Starts the capture step for a task through the permissions helper. The capture type is always
 * FACE, and the Unit input is ignored.
 */
package capture.flow

import app.functions4.ThrowingFunction
import app.network2.SubmitTaskManager.CaptureTask
import capture.event.CaptureFlowEvent
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import io.reactivex.rxjava3.core.Observable

class CaptureStepFunction(
    private val captureFlowHost: CaptureFlowHost,
    private val captureTask: CaptureTask,
    private val uiEvents: Observable<CaptureFlowEvent>
) : ThrowingFunction<Unit, Any> {

    /**
     * keepOpen comes from the task and decides whether a Dismissed permission event still closes
     * the current screen.
     */
    @Throws(Throwable::class)
    override fun apply(it: Unit): Any = captureFlowHost.permissionsFlowHelper.startCapture(
        uiEvents,
        CaptureStepDataBundle(CaptureType.FACE),
        captureTask.keepOpen
    )
}

/*
 * Turns a failure raised during camera work into at most one workflow action, sent through the
 * render context's action sink. A throwable that is not a CameraError gets a generic action that
 * carries the throwable itself. Each listed CameraError subtype gets its own action. Two of these
 * actions also carry the detectedResult flag.
 */
package inquiry.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.functions.ActionDispatcher
import app.functions.LambdaDispatcher2
import app.dispatch5.ActionLambda2
import app.functions.SwitchFunction
import app.rides.SwitchFunction as RideSwitchFunction
import com.jalrador.sdk2.camera.CameraError
import com.jalrador.sdk2.camera.FinalizeRecordingError
import com.jalrador.sdk2.camera.MissingAudioPermissionError
import com.jalrador.sdk2.camera.NoActiveRecordingError
import com.jalrador.sdk2.camera.NoSuitableCameraError
import com.jalrador.sdk2.camera.RecordingInterrupted
import com.jalrador.sdk2.camera.RecordingTooLongError
import com.jalrador.sdk2.camera.UnsupportedDevice
import kotlin.NoWhenBranchMatchedException

class CameraErrorHandler(

    val effectKey: StatefulWorkflow<*, *, *, *>.RenderContext,

    val detectedResult: Boolean,
) : Function1<Throwable, Unit> {

    override operator fun invoke(cameraError: Throwable) {
        val handler = effectKey
        // This check runs first so that the when below only sees camera errors. Any other
        // throwable is sent as an action and the method returns.
        if (cameraError !is CameraError) {
            handler.actionSink.send(action("", ActionLambda2(cameraError, 17)))
            return
        }
        // NoActiveRecordingError sends nothing and leaves the state as it is. A CameraError
        // subtype not listed here reaches the else branch and throws NoWhenBranchMatchedException.
        when (cameraError) {
            is NoActiveRecordingError -> {
            }
            is NoSuitableCameraError -> {
                handler.actionSink.send(action("", LambdaDispatcher2(20)))
            }
            is MissingAudioPermissionError -> {
                handler.actionSink.send(action("", SwitchFunction(18)))
            }
            is RecordingTooLongError -> {
                // This branch and the RecordingInterrupted branch are the only ones whose action
                // depends on detectedResult.
                handler.actionSink.send(action("", DialogState(detectedResult)))
            }
            is FinalizeRecordingError -> {
                handler.actionSink.send(action("", ActionDispatcher(17)))
            }
            is UnsupportedDevice -> {
                handler.actionSink.send(action("", RideSwitchFunction(16)))
            }
            is RecordingInterrupted -> {
                handler.actionSink.send(action("", com.stripe.android.paymentsheet.verticalmode.H_2(detectedResult, 1)))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

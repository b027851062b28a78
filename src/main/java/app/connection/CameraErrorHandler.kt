/*
 * Turns a camera failure into a workflow action and sends it through the render context's action
 * sink, so each handled error reaches the workflow as an update instead of being thrown. Errors
 * outside the CameraError hierarchy all share one generic action. Each listed CameraError subtype
 * gets its own action, and two of them also carry allowContinue, so the action itself decides
 * between carrying on and failing.
 */
package app.connection

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.api.ApiModel
import app.compose.layout.ActionDispatcher
import app.compose.layout.MiscDispatcher
import app.interrupts.InterruptAction
import app.functions.DataMapper
import app.switching.SwitchLambda
import com.jalrador.sdk2.camera.CameraError
import com.jalrador.sdk2.camera.FinalizeRecordingError
import com.jalrador.sdk2.camera.MissingAudioPermissionError
import com.jalrador.sdk2.camera.NoActiveRecordingError
import com.jalrador.sdk2.camera.NoSuitableCameraError
import com.jalrador.sdk2.camera.RecordingInterrupted
import com.jalrador.sdk2.camera.RecordingTooLongError
import com.jalrador.sdk2.camera.UnsupportedDevice

class CameraErrorHandler(
    val renderContext: StatefulWorkflow<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.RenderContext,
    val allowContinue: Boolean,
) : Function1<Throwable, Unit> {
    override fun invoke(cameraError: Throwable) {
        // Anything that is not a CameraError, such as an unexpected runtime exception, is wrapped
        // in ApiModel together with the throwable itself.
        if (cameraError !is CameraError) {
            renderContext.actionSink.send(action("", ApiModel(cameraError, 22)))
        } else {
            // The when is a statement, so a CameraError subtype that is not listed below sends no
            // action at all.
            when (val e = cameraError) {
                is MissingAudioPermissionError -> {
                    renderContext.actionSink.send(action("", SwitchLambda(23)))
                }

                is NoActiveRecordingError -> { /* no-op */
                }

                is NoSuitableCameraError -> {
                    renderContext.actionSink.send(action("", DataMapper(22)))
                }

                is RecordingTooLongError -> {
                    renderContext.actionSink.send(action("", RecordingTooLongAction(allowContinue)))
                }

                is FinalizeRecordingError -> {
                    renderContext.actionSink.send(action("", ActionDispatcher(24)))
                }
                is UnsupportedDevice -> {
                    renderContext.actionSink.send(action("", MiscDispatcher(15)))
                }
                is RecordingInterrupted -> {
                    renderContext.actionSink.send(action("", InterruptAction(allowContinue, cameraError)))
                }
            }
        }
    }
}

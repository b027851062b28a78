/*
 * A two-argument function object chosen by kind. Kind 0 appends newly captured image paths to a
 * CapturedState's request data, then hands it to GovIdCaptureRenderer.handleCapturedPhoto with the
 * given camera properties. Any other kind builds a manual selfie capture from a path, the pose and
 * the request's capture id, and sends a SelfieCapturedAction through the render context's action
 * sink.
 */
package app.actions

import android.os.Parcelable
import app.camera2.CameraProperties
import app.connection.CaptureUi
import app.connection.ConnectionState
import app.connection.ImagePath
import app.selfie.SelfieCapturedAction
import app.selfie.pose.PoseInfo
import app.selfie.request.SelfieCaptureRequest
import app.ui.lambdas.VideoCaptureModeResolver
import app.workflow.StatefulWorkflow
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.selfie.h_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import workflow2.WorkflowContextAdapter

class GovIdResultLambda(
    val kind: Int,
    val state: Parcelable,
    val owner: Any?,
    val input: Any?,
    val target: Any?,
    val extra: Any?,
) : Function2<Any?, Any?, Any?> {
    // kind selects the callback this instance performs.
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val absolutePaths = first as List<String>
                val cameraProperties = second as CameraProperties
                val capturedState = state as ConnectionState.CapturedState
                // Existing paths stay first and new ones are appended, so [a] plus [b, c] gives
                // [a, b, c].
                val currentPaths = capturedState.data.paths.map { it.imagePath } + absolutePaths
                val updatedData = capturedState.data.copy(
                    paths = currentPaths.map { ImagePath(it) },
                )
                // The CapturedState's own camera config is passed as the photo's camera config.
                val stateHolder = target as WorkflowContextAdapter<ConnectionState>
                val resolver = extra as VideoCaptureModeResolver
                (owner as GovIdCaptureRenderer).handleCapturedPhoto(
                    input as CaptureUi.GovernmentIdStepProps,
                    capturedState,
                    stateHolder,
                    capturedState.cameraConfig,
                    resolver,
                    cameraProperties,
                    updatedData,
                )
            }
            else -> {
                val absolutePath = first as String
                val flag = second as Boolean
                val captureMethod = h_2.a_2.MANUAL
                // The timestamp is taken when the callback runs, not when the selfie request was
                // made.
                val currentTimeMillis = System.currentTimeMillis()
                val request = state as SelfieCaptureRequest
                val pose = owner as PoseInfo
                val capture = h_2.b_2(absolutePath, captureMethod, pose, currentTimeMillis, request.captureId)
                // The action goes out through the base context's sink. The second argument becomes
                // the action's flag.
                val sink = (input as StatefulWorkflow.RenderContext).baseContext.actionSink
                val props = extra as q_2.b_2
                val workflow = target as u_2
                sink.send(c0_2.d(workflow, SelfieCapturedAction(workflow, props, capture, flag)))
            }
        }
        return Unit
    }
}

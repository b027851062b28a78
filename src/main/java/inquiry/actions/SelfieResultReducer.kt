/*
 * Workflow action update that applies a face detection result, but only while the selfie state is
 * q_2.d_2; in any other state it does nothing. A b_2 result passes its error, with the render
 * context, to the host. A c_3 result moves to a new q_2.m_2 state built from both the captured
 * state and the current state. An a_2 result leaves the state untouched.
 */
package inquiry.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.i
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import kotlin.NoWhenBranchMatchedException

class SelfieResultReducer(

    val result: i.c_2,

    val host: u_2,

    val effectKey: StatefulWorkflow<*, *, *, *>.RenderContext,

    val state: q_2.d_2,

    val config: u_2.b_2,
) : Function1<WorkflowAction<*, q_2, Nothing>.Updater, Unit> {

    override fun invoke(action: WorkflowAction<*, q_2, Nothing>.Updater) {
        val detecting = action.state as? q_2.d_2
        if (detecting == null) {
            return
        }
        val result = this.result
        if (result !is i.c_2.a_2) {
            if (result is i.c_2.b_2) {
                this.host.j(this.effectKey, result.a)
            } else {
                // Any result outside a_2, b_2 and c_3 throws NoWhenBranchMatchedException.
                if (result !is i.c_2.c_3) {
                    throw NoWhenBranchMatchedException()
                }
                // The new state takes h and i from the captured q_2.d_2. It takes c, d, e, f, g, m
                // and n from the updater's current detecting state. The config's A value and the
                // result's d are added.
                val template = this.state
                val poses = template.h
                val captureResult = E_2.a(action, false)
                val cameraConfig = this.config.A
                val isReady = result.d
                val formState = detecting.m
                val isRecording = detecting.n
                val progress = detecting.f
                val faceGeometry = detecting.g
                val images = template.i
                val startTime = detecting.c
                val timeout = detecting.e
                val cameraProperties = detecting.d
                val nextState = q_2.m_2(
                    null, progress, faceGeometry, poses, images, startTime, timeout, cameraProperties, captureResult, cameraConfig, formState, isRecording, isReady, 131
                )
                action.state = nextState
            }
        }
    }
}

/*
 * Unbinds the camera for the workflow's context, then stops video capture, in that order.
 */
package app.verification.inquiry

import app.camera2.CameraHelper
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.PersonaWorkflowScope

internal suspend fun handleStateContinuation(stepManager: PersonaWorkflowScope) {
    val manager = stepManager
    CameraHelper.unbind(manager.context)
    manager.videoCaptureHelper.stopCapture()
}

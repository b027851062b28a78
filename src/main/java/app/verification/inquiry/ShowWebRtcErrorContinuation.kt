/*
 * Emits a WebRTC integration error to the step's scope, with a fixed message that WebRTC is the
 * preferred or only capture method but is not configured.
 */
package app.verification.inquiry

import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.PersonaWorkflowScope
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import app.connection.CaptureUi

internal suspend fun showWebRtcErrorContinuation(stepManager: PersonaWorkflowScope) {
    stepManager.emitOutput(
        CaptureUi.CaptureUiEvents.WebRtcIntegrationError(
            InternalErrorInfo.WebRtcIntegrationErrorInfo(
                "WebRTC is listed as the preferred or only capture method, but it has not been configured for this project.",
            ),
        ),
    )
}

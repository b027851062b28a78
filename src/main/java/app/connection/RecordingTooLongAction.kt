/*
 * Handles a recording that ran too long. When allowContinue is set, the state is prepared and then
 * replaced by a SessionUpdate built from its transition payload. Otherwise the workflow emits a
 * camera error output and the state is left unchanged.
 */
package app.connection

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo

class RecordingTooLongAction(val allowContinue: Boolean) : Function1<WorkflowAction<CaptureUi.Props, OysterTheme, CaptureUi.Events>.Updater, Unit> {
    override fun invoke(p1: WorkflowAction<CaptureUi.Props, OysterTheme, CaptureUi.Events>.Updater) {
        p1.run {
            if (allowContinue) {
                state.prepareTransition()
                state = OysterTheme.SessionUpdate(state.transitionPayload())
            } else {
                setOutput(CaptureUi.Events.Error(InternalErrorInfo.CameraErrorInfo("Recording too long.")))
            }
        }
    }
}

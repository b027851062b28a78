package app.connection

import app.workflow.ActionBuilder
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo

class RecordingTooLongAction(val allowContinue: Boolean) : Function1<ActionBuilder.ActionScope<CaptureUi.Props, OysterTheme, CaptureUi.Events>, Unit> {
    override fun invoke(p1: ActionBuilder.ActionScope<CaptureUi.Props, OysterTheme, CaptureUi.Events>) {
        p1.run {
            // When continuing is allowed, the state becomes a SessionUpdate built from the current
            // state's transition payload. Otherwise the workflow emits a camera error output and
            // the state is left unchanged.
            if (allowContinue) {
                state.prepareTransition()
                state = OysterTheme.SessionUpdate(state.transitionPayload())
            } else {
                setOutput(CaptureUi.Events.Error(InternalErrorInfo.CameraErrorInfo("Recording too long.")))
            }
        }
    }
}

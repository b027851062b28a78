/*
 * Waits for the finalizing state's delay, then sends an action built from a TaggedFunction created
 * with 2 into the workflow's action sink.
 */
package app.ui.lambdas

import app.actions3.TaggedFunction
import app.connection.CaptureUi
import app.connection.CaptureWorkflowState
import app.workflow.ActionHandler
import com.google.android.gms.internal.measurement.c0_2
import kotlinx.coroutines.delay

suspend fun finalizeVideoCapture(
    renderState: CaptureWorkflowState.FinalizingState,
    workflowScope: ActionHandler<CaptureUi.GovernmentIdStepProps, CaptureWorkflowState, CaptureUi.CaptureUiEvents, Any>.EventPayload
) {
    val finalizeAction = TaggedFunction(2)
    // The send happens only after this suspension resumes, so a cancelled caller never emits the
    // action.
    delay(renderState.delayMillis)
    workflowScope.renderContext.actionSink().send(c0_2.e(finalizeAction))
}

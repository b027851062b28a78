package app.action

import app.actions.DispatchFunction1
import com.google.android.gms.internal.measurement.c0_2
import document.CameraWorkflow.CameraScreenBinding
import document.CameraWorkflow.CameraStatusProvider
import document.CameraWorkflow.CameraStatusProvider.DocumentStatus
import document.CameraWorkflow.DocumentStepOutput
import kotlinx.coroutines.CoroutineScope
import workflow.WorkflowBase

/**
 * Coroutine body that sends one action carrying the given uploading state to the action sink.
 */
internal class RunDocumentsCoroutine(
    private val action: WorkflowBase<CameraScreenBinding, CameraStatusProvider, DocumentStepOutput, Any?>.EventPayload,
    private val workflow: CameraWorkflow,
    private val state: DocumentStatus.Uploading
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each run sends exactly one action, so running it twice sends two.
        action.baseContext.actionSink.send(c0_2.d(workflow, DispatchFunction1(state, 21)))
    }
}

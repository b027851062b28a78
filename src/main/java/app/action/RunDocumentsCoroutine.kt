/*
 * Sends one action, built from the stored Uploading status with DispatchFunction1, into the render
 * context's action sink. The coroutine scope it receives is not used.
 */
package app.action

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.actions.DispatchFunction1
import document.CameraWorkflow.CameraScreenBinding
import document.CameraWorkflow.CameraStatusProvider
import document.CameraWorkflow.CameraStatusProvider.DocumentStatus
import document.CameraWorkflow.DocumentStepOutput
import kotlinx.coroutines.CoroutineScope

internal class RunDocumentsCoroutine(
    private val action: StatefulWorkflow<CameraScreenBinding, CameraStatusProvider, DocumentStepOutput, Any?>.RenderContext,
    private val workflow: CameraWorkflow,
    private val state: DocumentStatus.Uploading
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The action name is empty, and the status and 21 are passed to DispatchFunction1
        // unchanged.
        action.actionSink.send(workflow.action("", DispatchFunction1(state, 21)))
    }
}

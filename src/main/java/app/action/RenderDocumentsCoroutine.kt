/*
 * Sends one workflow action, built from the stored text with TextDispatchFunction, to the render
 * context's action sink. The coroutine scope it receives goes unused.
 */
package app.action

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import dispatch.TextDispatchFunction
import document.CameraWorkflow.CameraScreenBinding
import document.CameraWorkflow.CameraStatusProvider
import document.CameraWorkflow.DocumentStepOutput
import kotlinx.coroutines.CoroutineScope

internal class RenderDocumentsCoroutine(
    private val action: StatefulWorkflow<CameraScreenBinding, CameraStatusProvider, DocumentStepOutput, Any?>.RenderContext,
    private val workflow: CameraWorkflow, private val text: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The action name is empty, and the text and 1 are passed to TextDispatchFunction
        // unchanged.
        action.actionSink.send(workflow.action("", TextDispatchFunction(text, 1)))
    }

}

package app.action

import com.google.android.gms.internal.measurement.c0_2
import dispatch.TextDispatchFunction
import document.CameraWorkflow.CameraScreenBinding
import document.CameraWorkflow.CameraStatusProvider
import document.CameraWorkflow.DocumentStepOutput
import kotlinx.coroutines.CoroutineScope
import workflow.WorkflowBase

/**
 * Coroutine body that sends one action, built from the workflow and the given text, to the action
 * sink.
 */
internal class RenderDocumentsCoroutine(
    private val action: WorkflowBase<CameraScreenBinding, CameraStatusProvider, DocumentStepOutput, Any?>.EventPayload,
    private val workflow: CameraWorkflow, private val text: String
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each run sends exactly one action, so running it twice sends two.
        action.baseContext.actionSink.send(c0_2.d(workflow, TextDispatchFunction(text, 1)))
    }

}

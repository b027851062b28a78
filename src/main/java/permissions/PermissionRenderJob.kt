package permissions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.dispatch4.ResultHandler
import kotlinx.coroutines.CoroutineScope

/**
 * Side effect run while rendering: sends an action built from [workflow] and [renderProps]
 * to the sink of [renderContext].
 */
class PermissionRenderJob(
    val renderProps: PermissionBiometricProcessor.PermissionStateItem,
    val workflow: PermissionBiometricProcessor,
    val renderContext: StatefulWorkflow<PermissionBiometricProcessor.PermissionStateItem, PermissionBiometricProcessor.State, PermissionBiometricProcessor.Output, Any>.RenderContext
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used. A new action is built and submitted to the sink each time this runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val job = renderContext.sink.pendingResult()
        job.submit(workflow.action("", ResultHandler(4, workflow, renderProps)))
    }
}

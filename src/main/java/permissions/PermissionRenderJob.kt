package permissions

import com.google.android.gms.internal.measurement.c0_2
import app.dispatch4.ResultHandler
import kotlinx.coroutines.CoroutineScope
import workflow.ActionHandler

/**
 * Side effect run while rendering: sends an action built from [workflow] and [renderProps]
 * to the sink of [renderContext].
 */
class PermissionRenderJob(
    val renderProps: PermissionBiometricProcessor.PermissionStateItem,
    val workflow: PermissionBiometricProcessor,
    val renderContext: ActionHandler<PermissionBiometricProcessor.PermissionStateItem, PermissionBiometricProcessor.State, PermissionBiometricProcessor.Output, Any>.EventPayload
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used. A new action is built and submitted to the sink each time this runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val job = renderContext.sink.pendingResult()
        job.submit(c0_2.d(workflow, ResultHandler(4, workflow, renderProps)))
    }
}

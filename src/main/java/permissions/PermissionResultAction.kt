/*
 * Turns a feature-check output into the next workflow step: a granted feature sends a follow-up
 * action, a denied one sends a different action, and a rejected one emits a PermissionRejected
 * result for the state's permission right away.
 */
package permissions

import com.squareup.workflow1.action
import app.backend.apicall.ApiCallHandler
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import environment.EnvironmentAction
import kotlin.Unit

class PermissionResultAction(
    private val result: ContextMenuDefaults.Output,
    private val scope: StatefulWorkflow<DeviceStateProvider.Input, DeviceStateProvider.PermissionState, DeviceStateProvider.Output, Any>.RenderContext,
    private val workflow: DeviceStateProvider,
    private val permissionState: DeviceStateProvider.PermissionState
) : (WorkflowAction<DeviceStateProvider.Input, DeviceStateProvider.PermissionState, DeviceStateProvider.Output>.WorkflowAction<*, *, *>.Updater) -> Unit {
    /**
     * GRANTED and DENIED queue new actions through this.scope, the render context, so they run as
     * later updates; REJECTED ends through the updater parameter within this update.
     */
    override fun invoke(scope: WorkflowAction<DeviceStateProvider.Input, DeviceStateProvider.PermissionState, DeviceStateProvider.Output>.WorkflowAction<*, *, *>.Updater) {
        when(result.featureState.result){
            DeviceFeatureResult.GRANTED   -> {
                this.scope.actionSink.send(workflow.action("", ApiCallHandler(6, workflow, permissionState)))

            }
            DeviceFeatureResult.DENIED -> {
                this.scope.actionSink.send(workflow.action("", EnvironmentAction(4, workflow, permissionState)))
            }
            DeviceFeatureResult.REJECTED -> workflow.emitResult(scope, PermissionRequestResult(permissionState.permission, ActionType.PermissionRejected))
        }
    }
}

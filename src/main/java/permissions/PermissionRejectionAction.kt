/*
 * Builds a workflow update from the rejected flag: when it is set the update emits a
 * PermissionRejected result for the state's permission, otherwise it sends a follow-up action
 * through the render context.
 */
package permissions

import com.squareup.workflow1.action
import app.functions.ScootersFilter
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import kotlin.Unit

class PermissionRejectionAction(
    private val rejected: Boolean,
    private val host: DeviceStateProvider,
    private val permissionState: DeviceStateProvider.PermissionState,
    private val scope: StatefulWorkflow<DeviceStateProvider.Input, DeviceStateProvider.PermissionState, DeviceStateProvider.Output, Any>.RenderContext
) : (WorkflowAction<DeviceStateProvider.Input, DeviceStateProvider.PermissionState, DeviceStateProvider.Output>.WorkflowAction<*, *, *>.Updater) -> Unit {
    /**
     * The scope parameter is the action's updater and is passed to emitResult; this.scope is the
     * render context, used only to send the follow-up action.
     */
    override fun invoke(scope: WorkflowAction<DeviceStateProvider.Input, DeviceStateProvider.PermissionState, DeviceStateProvider.Output>.WorkflowAction<*, *, *>.Updater) {
        if (rejected) {
            host.emitResult(
                scope,
                PermissionRequestResult(permissionState.permission, ActionType.PermissionRejected)
            )
        } else {
            this.scope.actionSink.send(host.action("", ScootersFilter(7)))
        }
    }
}

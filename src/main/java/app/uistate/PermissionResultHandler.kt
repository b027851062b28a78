package app.uistate

import com.jalrador.sdk2.inquiry.permissions.permissionRequest.d_2
import inquiry.steps.actions.ActionPayload
import permissions.PermissionStatus
import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Workflow del resultado de permiso.
 *
 * - If the user grants permission, the current step is completed.
 * - If the user denies permission on a retry, the current step is completed as well;
 *   otherwise the state is replaced with an updated copy of the current state.
 * - If the permission status was not checked, the state is replaced with an updated copy
 *   of the current state.
 */
class PermissionResultHandler(
    @JvmField val stateManager: AccountFormState,
    @JvmField val fromRetry: Boolean,
    @JvmField val currentState: ActionPayload
) : Function1<d_2.b_2, Unit> {

    override fun invoke(permissionResult: d_2.b_2) {
        // Every PermissionStatus is handled, so each result ends in either completing the step or
        // replacing the state.
        when (permissionResult.a.b) {
            // Completion reads the live state from stateHolder, not the captured currentState. If
            // the live state is not an ActionPayloadItem, nothing happens.
            PermissionStatus.Granted -> {
                (stateManager.stateHolder.current() as? ActionPayload.ActionPayloadItem)?.let { subStepPayload ->
                    stateManager.completeStep(subStepPayload)
                }
            }

            PermissionStatus.NotGranted -> {
                // A denial on a retry completes the step.
                if (this@PermissionResultHandler.fromRetry) {
                    (stateManager.stateHolder.current() as? ActionPayload.ActionPayloadItem)?.let { subStepPayload ->
                        stateManager.completeStep(subStepPayload)
                    }
                } else {
                    // This uses the captured currentState, not the live state. It throws
                    // ClassCastException if currentState is not an ActionPayloadItem.
                    stateManager.updateState(
                        ActionPayload.ActionPayloadItem.copyWith(
                            currentState as ActionPayload.ActionPayloadItem, null, null, null, null, null, null,
                            null, false, null, null, null, false, 0, null, 0, 261119
                        )
                    )
                }
            }

            // This makes the same state update as a first denial, so an unchecked status never
            // completes the step.
            PermissionStatus.NotChecked -> {
                stateManager.updateState(
                    ActionPayload.ActionPayloadItem.copyWith(
                        currentState as ActionPayload.ActionPayloadItem, null, null, null, null, null, null,
                        null, false, null, null, null, false, 0, null, 0, 261119
                    )
                )
            }
        }
    }
}

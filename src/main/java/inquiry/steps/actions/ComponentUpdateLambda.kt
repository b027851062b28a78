/*
 * Supplies a workflow updater callback that swaps the address step's component for the one
 * createRequiredField builds from enabled, passing both through h_2.h.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.inquiry.components.AddressComponentFactory
import app.inquiry.components.Component
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2

/**
 * Replaces the address component with one updated by [enabled].
 */
class ComponentUpdateLambda(
    val component: Component,
    val state: StepState.AddressStepState,
    val enabled: Boolean,
) : Function1<WorkflowAction<*, *, *>.Updater, Unit> {

    override fun invoke(action: WorkflowAction<*, *, *>.Updater) {
        val state = this.state
        val component = this.component
        // Only components is replaced in the copy; every other property keeps its value.
        action.state = state.copy(
            components = h_2.h(
                state.components,
                component,
                (component as AddressComponentFactory).createRequiredField(enabled),
            ),
        )
    }
}

/*
 * Writes a list of phone entries into an address step's phone component and recomputes its
 * required-field error, all inside a workflow action's updater scope.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.jalrador.sdk2.inquiry.steps.ui.components.InputPhoneNumberComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import app.inquiry.components.Component
import components.PhoneNumberEntry

internal class PhoneNumberUpdateAction(
    @JvmField val state: StepState.AddressStepState,
    @JvmField val component: Component,
    @JvmField val phoneNumbers: List<PhoneNumberEntry>,
    @JvmField val flowController: FlowController
) : Function1<Any?, Unit> {
    override fun invoke(action: Any?) {
        val scope = action as WorkflowAction<*, StepState, *>.Updater
        val components = state.components
        val phoneComponent = component as InputPhoneNumberComponent
        // Only the first entry reaches the component; an empty list passes null to e.
        val newComponents = h_2.h(components, component, phoneComponent.e(phoneNumbers.firstOrNull()))
        // The required error depends only on whether the list is empty, so any non-empty list
        // counts as filled whatever its entries hold.
        val isEmpty = phoneNumbers.isEmpty()
        scope.state = state.copy(
            components = newComponents,
            validationErrors = flowController.updateRequiredError(isEmpty, state.validationErrors, component)
        )
    }
}

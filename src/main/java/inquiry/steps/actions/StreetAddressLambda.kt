package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.inquiry.components.AddressComponentFactory
import app.inquiry.components.Component
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2

/**
 * Updates the street line of an address component and the "street_1" field.
 */
class StreetAddressLambda(
    val state: StepState.AddressStepState,
    val component: Component,
    val street: String,
    val dispatcher: FlowController,
) : Function1<WorkflowAction<*, *, *>.Updater, Unit> {

    override fun invoke(action: WorkflowAction<*, *, *>.Updater) {
        val state = this.state
        val components = state.components
        val component = this.component
        val addressComponent = component as AddressComponentFactory
        val street = this.street
        // The same street feeds both the line and the search query, so the two stay equal after
        // each edit.
        val updated = h_2.h(
            components,
            component,
            addressComponent
                .createLine1Field(street)
                .withSearchQuery(street),
        )
        // An empty street is passed to fieldFor as true with the "street_1" key, and any non-empty
        // text passes false.
        val removeField = street.length == 0
        action.state = state.copy(
            components = updated,
            fields = dispatcher.fieldFor(
                removeField,
                state.fields,
                component,
                "street_1",
            ),
        )
    }
}

/*
 * Combines two callbacks that update a component in the address step state. Case 0 applies an
 * expiration date to an NFC scan component through a workflow updater and adjusts the
 * "expiration_date" field. Case 1 turns a checkbox selection into a checkbox group component and
 * writes the resulting state through a WorkflowContextAdapter. In both cases the new components
 * come from h_2.h, and the fields come from a fieldFor call that is told whether the input is
 * empty.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.inquiry.components.CheckboxGroupFactory
import app.inquiry.components.Component
import app.uistate.CityFieldFactory
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import workflow2.WorkflowContextAdapter

/**
 * Merged component update callbacks; [caseIndex] selects the behaviour.
 */
class ExpirationDateLambda : Function1<Any?, Unit> {

    val caseIndex: Int
    val state: StepState.AddressStepState
    val component: Component
    /**
     * In case 0, param and param1 hold the date and the FlowController; in case 1 they hold the
     * context adapter and the CityFieldFactory.
     */
    val param: Any?
    val param1: Any?

    constructor(
        state: StepState.AddressStepState,
        component: Component,
        value: String?,
        flow: FlowController,
    ) {
        caseIndex = 0
        this.state = state
        this.component = component
        param = value
        param1 = flow
    }

    constructor(
        interactionHandler: WorkflowContextAdapter,
        state: StepState.AddressStepState,
        component: Component,
        fieldFactory: CityFieldFactory,
    ) {
        caseIndex = 1
        param = interactionHandler
        this.state = state
        this.component = component
        param1 = fieldFactory
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) = when (caseIndex) {
        0 -> {
            val action = p1 as WorkflowAction<*, *, *>.Updater
            val state = this.state
            val components = state.components
            val component = this.component
            val nfcComponent = component as GovernmentIdNfcScanComponent
            // The date may be null, and f receives it as it is.
            val newExpirationDate = param as String?
            val updated = h_2.h(components, component, nfcComponent.f(newExpirationDate))
            // Null and "" both count as empty, so a cleared date passes true to fieldFor, while
            // "12/30" passes false.
            val removeField = newExpirationDate == null || newExpirationDate.length == 0
            action.state = state.copy(
                components = updated,
                fields = (param1 as FlowController).fieldFor(
                    removeField,
                    state.fields,
                    component,
                    "expiration_date",
                ),
            )
        }
        else -> {
            // In this case p1 is the selection, not an WorkflowAction<*, *, *>.Updater, so the new state goes through
            // updateState instead of action.state.
            val selection = p1 as Set<String>
            val state = this.state
            val components = state.components
            val component = this.component
            val updated = h_2.h(
                components,
                component,
                (component as CheckboxGroupFactory).toCheckboxGroup(selection),
            )
            // An empty set is reported to fieldFor as empty, and the component is still rebuilt
            // from it, so clearing every box updates both components and fields.
            val empty = selection.isEmpty()
            val newState = state.copy(
                components = updated,
                fields = (param1 as CityFieldFactory).fieldFor(empty, state.fields, component),
            )
            (param as WorkflowContextAdapter).updateState(newState)
        }
    }
}

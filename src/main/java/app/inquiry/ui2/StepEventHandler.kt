/*
 * One Function1 callback whose branch in invoke is chosen by kind. The four untyped slots change
 * meaning per branch, so each branch casts them to the types it expects. A slot filled with the
 * wrong type therefore fails with ClassCastException only when invoke runs. The four-argument
 * constructor always sets kind 1 and maps payload, component, text and factory to target,
 * parcelable, argument and extra.
 */
package app.inquiry.ui2

import actionkit.ActionBuilder
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.FormComponentFactory
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.replaceComponent
import app.inquiry.components.AddressComponentFactory
import app.inquiry.components.Component
import app.inquiry.di.ActionStepHost
import app.inquiry.di.StepModel
import inquiry.StepWorkflow
import app.uistate.CityFieldFactory
import workflow2.WorkflowContextAdapter

/**
 * Shared callback whose behaviour depends on [kind]: 0 forwards step events to the form state,
 * 1 updates the "street_2" field of a payload, any other value updates its "expiration_date" field.
 */
class StepEventHandler : Function1<Any?, Unit> {
    val kind: Int
    val target: Any?
    val parcelable: Parcelable?
    val argument: Any?
    val extra: Any?

    constructor(payload: ActionPayload.ActionPayloadItem, component: Component, text: String, factory: FormComponentFactory) {
        kind = 1
        target = payload
        parcelable = component
        argument = text
        extra = factory
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Only StepEventUpdate and StepEventOther are handled; any other event throws
                // NoWhenBranchMatchedException.
                val event = value as StepWorkflow.StepEvent
                val host = target as AccountFormState

                when (event) {
                    is StepWorkflow.StepEvent.StepEventUpdate -> {
                        // The current step is read before updating so its state can be carried
                        // into the incoming model.
                        val existingModel = host.stepHolder.state
                        val isEnabled = (parcelable as ActionStepHost.ActionStepState).isEnabled
                        var incomingModel: StepModel = event.step
                        // With the flag on and both models as details with equal ids, the incoming
                        // model keeps the existing state. For example, an update for the same id A
                        // keeps the state already held for A, while an update for id B replaces
                        // it.
                        if (isEnabled && incomingModel is StepModel.StepModelDetails && existingModel is StepModel.StepModelDetails) {
                            if (incomingModel.id == existingModel.id) {
                                incomingModel = incomingModel.copy(state = existingModel.state)
                            }
                        }
                        host.updateStep(incomingModel)
                    }
                    is StepWorkflow.StepEvent.StepEventOther -> {
                        // In this branch argument holds the step id and extra holds the current
                        // step model.
                        val stepId = argument as String
                        AccountFormState.handleEvent(
                            host,
                            extra as StepModel,
                            stepId,
                            event.payload
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val scope = value as ActionBuilder.ActionScope
                val payload = target as ActionPayload.ActionPayloadItem
                val components = payload.components
                val oldComp = parcelable as Component
                val address = oldComp as AddressComponentFactory
                val text = argument as String
                // The replacement comes from createLine1Field on the text, and replaceComponent
                // swaps it in for the old component.
                val updated = replaceComponent(components, oldComp, address.createLine1Field(text))
                val isEmpty = text.isEmpty()
                // The result is written to scope.state rather than returned, and components and
                // details change together in one copy.
                scope.state = payload.copy(
                    components = updated,
                    details = (extra as FormComponentFactory).createField(isEmpty, payload.details, oldComp, "street_2"),
                )
            }
            else -> {
                // Null is accepted here, and null and empty text both count as empty below.
                val newText = value as String?
                val payload = parcelable as ActionPayload.ActionPayloadItem
                // Here extra holds the component, while kind 1 keeps it in parcelable.
                val oldComp = extra as Component
                // The old component must be a GovernmentIdNfcScanComponent, and its copy carrying
                // the new expiration date replaces it.
                val updated = replaceComponent(
                    payload.components,
                    oldComp,
                    (oldComp as GovernmentIdNfcScanComponent).withExpirationDate(newText)
                )
                val isEmpty = newText.isNullOrEmpty()
                // Unlike kind 1, the new payload goes through the WorkflowContextAdapter held in
                // target instead of an ActionScope.
                val newPayload = payload.copy(
                    components = updated,
                    details = (argument as CityFieldFactory).createField(isEmpty, payload.details, oldComp, "expiration_date"),
                )
                (target as WorkflowContextAdapter).updateState(newPayload)
            }
        }
    }

    /**
     * The caller must fill each slot with the type its kind casts to. For example, kind 0 needs an
     * AccountFormState target and an ActionStepHost.ActionStepState parcelable.
     */
    constructor(target: Any?, parcelable: Parcelable?, extraParcelable: Parcelable?, argument: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.parcelable = parcelable
        this.extra = extraParcelable
        this.argument = argument
    }
}

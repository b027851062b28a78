/*
 * Holds four workflow callbacks behind one invoke, selected by caseIndex. Case 0 stores into the
 * address step state the result of the component's g_2.b call on a string. Case 1 replaces the
 * step's errors with one input error built from the NFC component's scan-document error text. Case
 * 2 applies a location lookup response to an address input component, and any other index builds a
 * selfie capture action. Cases 0 and 1 write through a workflow updater, case 2 writes through a
 * WorkflowContextAdapter and an output callback, and the last case returns the built action
 * instead of Unit.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import android.os.Parcelable
import app.inquiry.components.Component
import app.uistate.OutputCallback
import captureactions.CaptureOutputLambda
import com.jalrador.sdk2.inquiry.network.core.dto.UiComponentError
import com.jalrador.sdk2.inquiry.selfie.i
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.InputAddressComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.g_2
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import location.LocationLookup
import workflow2.WorkflowContextAdapter

/**
 * Merged callbacks; [caseIndex] selects the behaviour.
 */
class ComponentStateLambda : Function1<Any?, Any> {

    val caseIndex: Int
    /**
     * The meaning of this slot depends on the case: state holds the address state in cases 0 and
     * 1, the WorkflowContextAdapter in case 2 and the selfie workflow in the last case; parcelable
     * and other also change meaning.
     */
    val state: Any?
    val parcelable: Parcelable
    val other: Any?

    constructor(
        caseIndex: Int,
        parcelable: Parcelable,
        state: Any?,
        other: Any?,
    ) {
        // Any caseIndex can be passed here, while the typed constructor below always sets 1.
        this.caseIndex = caseIndex
        this.state = state
        this.parcelable = parcelable
        this.other = other
    }

    constructor(
        pendingScan: StepState.AddressStepState.PendingNfcScan,
        component: GovernmentIdNfcScanComponent,
        payload: StepState.AddressStepState,
    ) {
        caseIndex = 1
        parcelable = pendingScan
        other = component
        state = payload
    }

    override fun invoke(p1: Any?): Any = when (caseIndex) {
        0 -> {
            val action = p1 as WorkflowAction<*, *, *>.Updater
            val state = this.state as StepState.AddressStepState
            val component = this.parcelable as Component
            action.state = state.copy(
                components = h_2.h(
                    state.components,
                    component,
                    (component as g_2).b(this.other as String),
                ),
            )
            Unit
        }
        1 -> {
            val action = p1 as WorkflowAction<*, *, *>.Updater
            // The error is built from the pending scan component's a value; if the attributes or
            // their scanDocumentError are missing, the message is empty.
            val fieldName = (parcelable as StepState.AddressStepState.PendingNfcScan).component.a
            val attributes = (other as GovernmentIdNfcScanComponent).b.attributes
            val scanDocumentError = attributes?.scanDocumentError ?: ""
            val error = UiComponentError.UiInputComponentError(fieldName, "", scanDocumentError)
            val errors = listOf(ComponentStateHolder(error))
            // Earlier errors are dropped: the list becomes this single entry, while components and
            // fields keep their values.
            action.state = (state as StepState.AddressStepState).copy(errors = errors)
            Unit
        }
        2 -> {
            val response = p1 as LocationLookup.LocationResponse
            val workflowContext = state as WorkflowContextAdapter
            // The state is read from the context when the response arrives, and a state that is
            // not an address state makes the response a no-op.
            val addressState = workflowContext.state as? StepState.AddressStepState
            if (addressState == null) {
                Unit
            } else {
                val name = (parcelable as InputAddressComponent).a
                val components = addressState.components
                // The component is looked up by name in the current components; if it is gone or
                // is no longer an InputAddressComponent, the response is dropped.
                val component = h_2.c(name, components) as? InputAddressComponent
                if (component == null) {
                    Unit
                } else {
                    when (response) {
                        is LocationLookup.LocationResponse.Success -> {
                            val location = response.location
                            val updated = component.i(false)
                                .l(location.b)
                                .e(location.c ?: "")
                                .f(location.d)
                                .o(location.e)
                                .k(location.f)
                                .r(null)
                                .s(null)
                                .q(false)

                            // The new state is written through the context first, and only then
                            // are the updated values passed on to the r through v members below.
                            workflowContext.updateState(
                                addressState.copy(
                                    components = h_2.h(components, component, updated),
                                ),
                            )

                            // Each of r through v gets c called with the matching b through f
                            // value of the updated component.
                            updated.r.c(updated.b)
                            updated.s.c(updated.c)
                            updated.t.c(updated.d)
                            updated.u.c(updated.e)
                            updated.v.c(updated.f)
                        }

                        is LocationLookup.LocationResponse.Failure -> {
                            // A failed lookup changes no state; it is reported as a NetworkError
                            // output through the callback held in other.
                            val networkError = NfcController.Output.NetworkError(response.error)
                            (other as OutputCallback).invoke(networkError)
                        }
                    }
                    Unit
                }
            }
        }

        else -> {
            // The last case gets a capture output and returns the action built from it; nothing is
            // sent here, so the caller decides what to do with the returned action.
            val output = p1 as i.c_2
            val renderContext = other as StatefulWorkflow<*, *, *, *>.RenderContext
            val selfie = state as u_2
            val captureState = parcelable as q_2.b_2
            selfie.action("", CaptureOutputLambda(0, captureState, output, selfie, renderContext))
        }
    }
}

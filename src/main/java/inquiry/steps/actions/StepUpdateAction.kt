/*
 * Packs three callbacks into one function object. Each public constructor fixes kind and stores
 * its arguments in slots first to fourth, which invoke casts back per branch. Kind 0 writes a
 * number into an address step component inside a workflow updater. Kind 1 writes text into a
 * government ID scan component and pushes the state through a context adapter. Kind 2 drives a
 * selfie recorder for a recording capture step. Both address-step branches recompute validation
 * errors from whether the new value is empty.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import capture.SelfieCapture
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import app.inquiry.components.Component
import app.inquiry.components.NumberInputHolder
import app.uistate.CityFieldFactory
import workflow.Renderer
import workflow2.WorkflowContextAdapter

// One class for three actions; each constructor sets the kind that invoke runs.
class StepUpdateAction private constructor(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any?,
    @JvmField val fourth: Any
) : Function1<Any?, Any?> {

    constructor(
        state: StepState.AddressStepState,
        component: Component,
        value: Number?,
        flowController: FlowController
    ) : this(0, state, component, value, flowController)

    /**
     * Kind 2 fills the slots with the frame holder, selfie state, capture step and screen state,
     * in that order.
     */
    constructor(
        frameHolder: q_2.q_3,
        selfieState: u_2,
        capture: SelfieCapture.Step,
        screenState: u_2.b_2,
        renderContext: Renderer.RenderContext
    ) : this(2, frameHolder, selfieState, capture, screenState)

    /**
     * Kind 1 stores the adapter in third, after state and component, so the slot order differs
     * from the argument order.
     */
    constructor(
        adapter: WorkflowContextAdapter,
        state: StepState.AddressStepState,
        component: Component,
        fieldFactory: CityFieldFactory
    ) : this(1, state, component, adapter, fieldFactory)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = value as WorkflowAction<*, StepState, *>.Updater
                val state = first as StepState.AddressStepState
                val components = state.components
                val component = second as Component
                val numberInput = component as NumberInputHolder
                // A null number is still passed to withValue, and it alone sets isEmpty for the
                // required-field check.
                val number = third as Number?
                val newComponents = h_2.h(components, component, numberInput.withValue(number))
                val isEmpty = number == null
                scope.state = state.copy(
                    components = newComponents,
                    validationErrors = (fourth as FlowController).updateRequiredError(
                        isEmpty,
                        state.validationErrors,
                        component
                    )
                )
            }
            1 -> {
                val newValue = value as String
                val state = first as StepState.AddressStepState
                val component = second as Component
                val newComponents = h_2.h(
                    state.components,
                    component,
                    (component as GovernmentIdNfcScanComponent).b(newValue)
                )
                // isEmpty is true only for the empty string; whitespace-only text counts as
                // non-empty.
                val isEmpty = newValue.isEmpty()
                // The error is tied to the card_access_number key as well as the component. The
                // state goes through the adapter because this branch receives text, not an
                // updater.
                val updatedState = state.copy(
                    components = newComponents,
                    validationErrors = (fourth as CityFieldFactory).updateRequiredError(
                        isEmpty,
                        state.validationErrors,
                        component,
                        "card_access_number"
                    )
                )
                (third as WorkflowContextAdapter).updateState(updatedState)
            }
            else -> {
                value as WorkflowAction<*, *, *>.Updater
                val frame = (first as q_2.q_3).b
                val selfie = second as u_2
                val recorder = selfie.p
                if (recorder != null) {
                    val captureSettings = selfie.c.a
                    recorder.prepare()
                }
                val activeRecorder = selfie.p
                // reset runs before start on any non-null recorder; a null recorder skips prepare,
                // reset and start alike.
                activeRecorder?.reset()
                frame.frameSize.width
                frame.frameSize.height
                if (frame.rotation != 90) {
                }
                if (activeRecorder != null) {
                    // The third slot must be a Recording step here, or the cast throws before the
                    // recorder starts.
                    val captureId = (third as SelfieCapture.Step.Recording).config.id
                    val screenFlag = (fourth as u_2.b_2).x.e
                    activeRecorder.start()
                }
            }
        }
        return Unit
    }
}

/*
 * Serves two roles chosen by mode, like StepFieldAction. Mode 0 writes new text into an
 * international database input component in the step state and refreshes its error entry. Any
 * other mode builds a selfie workflow action from a capture worker output and returns it instead
 * of Unit.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.inquiry.components.Component
import com.jalrador.sdk2.inquiry.selfie.CaptureWorker
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow
import com.jalrador.sdk2.inquiry.selfie.SelfieState
import com.jalrador.sdk2.inquiry.steps.ui.components.InputInternationalDbComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.replaceComponent
import inquiry.actions.SelfieResultReducer

class StepStateUpdater(
    val component: Any,
    val stepScreenState: Any,
    val flowController: Any,
    val outgoingActionRegistry: Any,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? = when (mode) {
        0 -> {
            val updater = argument as WorkflowAction<*, *, *>.Updater
            val state = component as StepWorkflow.State
            // In mode 0, component holds the step State, stepScreenState the edited Component,
            // flowController the new text and outgoingActionRegistry a FieldErrorUpdater.
            val field = stepScreenState as Component
            val text = flowController as String
            val components = replaceComponent(
                state.components,
                field,
                (field as InputInternationalDbComponent).withValue(text)
            )
            // Empty text passes true to updateError; unlike the address city case, no field key is
            // given.
            val isEmpty = text.length == 0
            updater.state = state.copy(
                components = components,
                componentErrors = (outgoingActionRegistry as FieldErrorUpdater)
                    .updateError(isEmpty, state.componentErrors, field)
            )
            Unit
        }
        else -> {
            val output = argument as CaptureWorker.Output
            val context = stepScreenState as StatefulWorkflow<*, *, *, *>.RenderContext
            val capture = flowController as SelfieState.Capturing
            val input = outgoingActionRegistry as SelfieCaptureFlow.Input
            val workflow = component as SelfieCaptureFlow
            // Returns a WorkflowAction with an empty name, handing SelfieResultReducer the output,
            // workflow, render context, capturing state and input.
            workflow.action("", SelfieResultReducer(output, workflow, context, capture, input))
        }
    }
}

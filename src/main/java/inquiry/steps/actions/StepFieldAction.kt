/*
 * Serves two roles chosen by mode, reusing the same four untyped slots. Mode 0 is a state update
 * for an address field's city: it replaces the component in the step state with one holding the
 * new text and refreshes that field's error entry. Any other mode is the body of a
 * DisposableEffect that opens a text input session for a focused legacy text field.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import app.inquiry.components.AddressComponent
import app.inquiry.components.Component
import com.jalrador.sdk2.inquiry.steps.ui.components.replaceComponent

class StepFieldAction(
    val component: Any,
    val stepScreenState: Any,
    val flowController: Any,
    val outgoingActionRegistry: Any,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? = when (mode) {
        0 -> {
            // In mode 0, component holds the step State, stepScreenState the edited Component,
            // flowController the new text and outgoingActionRegistry a FieldErrorUpdater.
            val updater = argument as WorkflowAction<*, *, *>.Updater
            val state = component as StepWorkflow.State
            val field = stepScreenState as Component
            val text = flowController as String
            val components = replaceComponent(state.components, field, (field as AddressComponent).withCity(text))
            // An empty city string, for example after the field is cleared, passes true to the
            // error updater under the city key.
            val isEmpty = text.length == 0
            updater.state = state.copy(
                components = components,
                componentErrors = (outgoingActionRegistry as FieldErrorUpdater)
                    .updateFieldError(isEmpty, state.componentErrors, field, "city")
            )
            Unit
        }
        else -> {
            val scope = argument as DisposableEffectScope
            val state = component as LegacyTextFieldState
            // Start a new input session while the field holds focus.
            if (state.hasFocus) {
                val processor = state.processor
                val onValueChange = state.onValueChange
                val onImeActionPerformed = state.onImeActionPerformed
                // session is declared before startInput so the edit callback can reach the session
                // it belongs to. Each batch of commands is applied by the processor, pushed back
                // to the session, then reported through onValueChange.
                var session: TextInputSession? = null
                session = (stepScreenState as TextInputService).startInput(
                    flowController as TextFieldValue,
                    outgoingActionRegistry as ImeOptions,
                    { commands ->
                        val newValue = processor.apply(commands)
                        session?.updateState(null, newValue)
                        onValueChange(newValue)
                    },
                    onImeActionPerformed
                )
                state.inputSession = session
            }
            scope.onDispose { }
        }
    }
}

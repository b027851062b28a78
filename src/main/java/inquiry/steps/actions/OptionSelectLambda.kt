/*
 * Turns a value from a form component callback into a workflow action built from the stored item,
 * component and factory, choosing the action class by kind.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.inquiry.components.Component
import identity.verification.compose.ListAction

class OptionSelectLambda(
    val state: ActionPayload.ActionPayloadItem,
    val repository: Component,
    val flowState: FormComponentFactory,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kind 0 expects a list and builds a ListAction whose first argument is the literal 1.
        // Every other kind expects a Number and builds a StepUpdateAction. A value of the wrong
        // type throws ClassCastException.
        return when (kind) {
            0 -> {
                val list = value as List<*>
                val component = repository
                val factory = flowState
                val item = state
                action("", ListAction(1, component, item, list, factory))
            }
            else -> {
                val number = value as Number
                val component = repository
                val factory = flowState
                val item = state
                action("", StepUpdateAction(item, component, number, factory))
            }
        }
    }
}

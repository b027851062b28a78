/*
 * Converts a string callback into a workflow action over the same item, component and factory.
 * Kind 0 uses SubdivisionSelectAction, and any other kind uses a ValueAction with the literal 1
 * first.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.actions3.ValueAction
import app.inquiry.components.Component

class TextValueLambda(
    val state: ActionPayload.ActionPayloadItem,
    val target: Component,
    val context: FormComponentFactory,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val s = value as String
                action("", SubdivisionSelectAction(state, target, s, context))
            }
            else -> {
                val s = value as String
                action("", ValueAction(1, target, state, s, context))
            }
        }
    }
}

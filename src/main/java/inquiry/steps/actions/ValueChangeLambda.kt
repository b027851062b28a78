package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.inquiry.components.Component

class ValueChangeLambda(
    val state: ActionPayload.ActionPayloadItem,
    val target: Component,
    val context: FormComponentFactory,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The value is cast to String before kind is checked, so a non-string fails for every
        // kind. Kind 0 then builds a PostalCodeHandler action, and any other kind builds an
        // ActionLambda2 action with the same arguments.
        val s = value as String
        return when (kind) {
            0 -> action("", PostalCodeHandler(state, target, s, context))
            else -> action("", ActionLambda2(state, target, s, context))
        }
    }
}

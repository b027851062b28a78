/*
 * Wraps a text change into a workflow action that carries the item, target component, new string
 * and factory. Kind 0 builds an EmbedResolver with a trailing 0, and every other kind builds an
 * InquiryResponseHandler with a leading 0.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.inquiry.components.Component

class TextChangeLambda(
    val state: ActionPayload.ActionPayloadItem,
    val target: app.inquiry.components.Component,
    val context: FormComponentFactory,
    val kind: Int,
) : kotlin.jvm.functions.Function1<kotlin.Any?, kotlin.Any?> {
    override fun invoke(value: kotlin.Any?): kotlin.Any? {
        return when (kind) {
            0 -> {
                val s = value as kotlin.String
                action("", EmbedResolver(state, target, s, context, 0))
            }
            else -> {
                val s = value as kotlin.String
                action("", InquiryResponseHandler(0, target, state, s, context))
            }
        }
    }
}

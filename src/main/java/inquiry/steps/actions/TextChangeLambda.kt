package inquiry.steps.actions

import app.inquiry.components.Component
import com.google.android.gms.internal.measurement.c0_2

/**
 * kind 0 wraps the text in EmbedResolver, and any other kind wraps it in InquiryResponseHandler;
 * both require a String.
 */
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
                c0_2.e(EmbedResolver(state, target, s, context, 0))
            }
            else -> {
                val s = value as kotlin.String
                c0_2.e(InquiryResponseHandler(0, target, state, s, context))
            }
        }
    }
}

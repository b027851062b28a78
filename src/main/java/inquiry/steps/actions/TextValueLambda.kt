package inquiry.steps.actions

import app.actions3.ValueAction
import app.inquiry.components.Component
import com.google.android.gms.internal.measurement.c0_2

/**
 * kind 0 goes to SubdivisionSelectAction and any other kind goes to ValueAction, and a non-String
 * value throws.
 */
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
                c0_2.e(SubdivisionSelectAction(state, target, s, context))
            }
            else -> {
                val s = value as String
                c0_2.e(ValueAction(1, target, state, s, context))
            }
        }
    }
}

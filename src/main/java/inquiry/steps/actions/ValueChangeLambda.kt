package inquiry.steps.actions

import app.inquiry.components.Component
import com.google.android.gms.internal.measurement.c0_2

class ValueChangeLambda(
    val state: ActionPayload.ActionPayloadItem,
    val target: Component,
    val context: FormComponentFactory,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // The cast comes before the branch, so a non-String value fails for every kind.
        val s = value as String
        return when (kind) {
            0 -> c0_2.e(PostalCodeHandler(state, target, s, context))
            else -> c0_2.e(ActionLambda2(state, target, s, context))
        }
    }
}

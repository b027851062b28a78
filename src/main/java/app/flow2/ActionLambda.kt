/*
 * Packs three unrelated no-argument callbacks into one Function0 class whose invoke branches on
 * kind. Each branch reads owner, first and second through casts, which throw if the caller packed
 * the wrong types for that kind.
 */
package app.flow2

import androidx.compose.runtime.MutableState
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import feedback.model.FeedbackTagItem
import handlers.ActionHandler
import io.primer.android.PrimerSessionIntent
import io.primer.android.components.DefaultNativeUiManagerHeadlessManagerDelegate
import io.primer.android.paymentmethods.core.composer.InternalNativeUiPaymentMethodComponent

/** Shared no-argument callback; [kind] selects which of the captured actions runs. */
class ActionLambda(
    @JvmField val owner: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Function0<Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // Looks up the component registered under the payment method type, stores it in
            // delegate.l, then calls q on it with that type and the session intent; the cast fails
            // if the lookup gives no component.
            0 -> {
                val delegate = owner as DefaultNativeUiManagerHeadlessManagerDelegate
                val registry = delegate.h
                val paymentMethodType = first as String
                val composer = registry.get(paymentMethodType)
                val component = composer as InternalNativeUiPaymentMethodComponent
                delegate.l = component
                component.q(paymentMethodType, second as PrimerSessionIntent)
            }
            1 -> {
                val helper = owner as u_2
                val context = helper.a
                val options = second as u_2.b_2
                val isEnabled = helper.h(options)
                E_2.e(context, first as ActionHandler.Action, options, isEnabled)
            }
            else -> {
                // The item id goes into the shared state before it is passed to the callback, so
                // the callback already sees the new selection.
                val item = owner as FeedbackTagItem
                (second as MutableState<Int?>).value = item.itemId
                (first as (Int?) -> Any?).invoke(item.itemId)
            }
        }
    }
}

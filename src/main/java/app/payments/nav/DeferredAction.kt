/*
 * Runs one of three deferred actions, chosen by kind. Kind 0 reports two resource strings and then
 * either pops the destination stack or calls a close handler. Kind 1 returns the result of
 * StateFlowsKt.g on a function and three flows. Any other kind sends a selfie state update to the
 * event payload's sink.
 */
package app.payments.nav

import android.content.Context
import app.ui.tooltip.EventPayload
import app.util3.ListHolder
import app.workflow.SelfieStateUpdate
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.uicore.utils.StateFlowsKt
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import kotlinx.coroutines.flow.StateFlow
import subscription.navigation.SolvaRenDestination

class DeferredAction(
    private val init: Any,
    private val data: Any,
    private val payload: Any,
    private val handler: Any,
    private val kind: Int,
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val context = data as Context
            val firstText = context.getString(2132020705)
            val secondText: String = context.getString(2132022037)
            (init as Function2<String?, String, Any?>).invoke(firstText, secondText)
            val request = payload as ListHolder<SolvaRenDestination>
            // Go back one entry unless the previous one asks to be dismissed, then close instead
            val savedState = request.dropLast(1).lastOrNull()
            if (savedState != null &&
                (savedState !is SolvaRenDestination.AvailableProducts || !savedState.shouldDismissAfterPurchase)
            ) {
                request.removeLast()
            } else {
                (handler as () -> Any?).invoke()
            }
            Unit
        }
        1 -> {
            val secondFlow = payload as StateFlow<Any?>
            val thirdFlow = handler as StateFlow<Any?>
            StateFlowsKt.g(
                init as Function3<Any?, Any?, Any?, Any?>,
                data as StateFlow<Any?>,
                secondFlow,
                thirdFlow
            )
        }
        else -> {
            val sink = (init as EventPayload).context.sink()
            val mode = payload as u_2.b_2
            val result = handler as q_2.k
            val flow = data as u_2
            // The SelfieStateUpdate wraps the same flow that is passed as its first argument.
            sink.send(c0_2.d(flow, SelfieStateUpdate(flow, mode, result, 2)))
            Unit
        }
    }
}

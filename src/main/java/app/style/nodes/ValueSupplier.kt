/*
 * Computes a value on demand, chosen by kind: kind 0 builds a StyleSlotNode named by value, and
 * kind 1 returns value as a nullable String.
 */
package app.style.nodes

import app.preferences.PreferencePaginationState
import app.preferences.results.FlowResult

internal class ValueSupplier(private val value: Any?, private val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> StyleSlotNode(slotName = value as String)
            1 -> value as String?
            else -> {
                // Every other kind tracks the cancellation first, then emits a USER_EXIT_FLOW
                // Cancelled result and returns Unit.
                val state = value as PreferencePaginationState
                state.tracker.trackFlowCancellation()
                val cancelled = FlowResult.Exit.Cancelled(FlowResult.Exit.Cancelled.Reason.USER_EXIT_FLOW)
                state.results.onNext(cancelled)
                Unit
            }
        }
    }
}

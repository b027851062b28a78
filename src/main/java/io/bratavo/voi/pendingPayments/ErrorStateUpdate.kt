package io.bratavo.voi.pendingPayments

import app.navigation2.Linkable

/** Leaves processing and shows [action] in the 3-D Secure screen's error block. */
internal class ErrorStateUpdate(private val action: Linkable) : (ThreeDSPaymentViewModel.State) -> ThreeDSPaymentViewModel.State {
    override fun invoke(state: ThreeDSPaymentViewModel.State) = state.copy(inProcessingMode = false, errorViewHandler = action)
}

/*
 * Primary wallet action: with a default payment method it tracks a source event and navigates
 * back, otherwise it tracks an external source event and opens payment methods.
 */
package io.bratavo.voi.wallet

import analytics.ExternalSourceEvent
import analytics.ProductListSource
import analytics.SourceEvent

class ViewModelPrimaryActionRef(
    private val viewModel: WalletViewModel,
) : () -> Unit {
    override fun invoke() {
        val uiEvent = if (viewModel.getState().defaultPaymentMethodDetails != null) {
            viewModel.eventTracker.track(SourceEvent(ProductListSource.WALLET))
            WalletViewModel.UiEvent.NavigateBack
        } else {
            viewModel.eventTracker.track(ExternalSourceEvent(ProductListSource.WALLET))
            WalletViewModel.UiEvent.OpenPaymentMethods
        }
        // trySend does not suspend, and its result is not checked here.
        viewModel.events.trySend(uiEvent)
    }
}

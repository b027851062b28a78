/*
 * Secondary action: always asks the UI to show the redeem-code input, and first tracks a
 * source-link event only when the wallet feature is disabled.
 */
package io.bratavo.voi.wallet

import analytics.ProductListSource
import analytics.SourceLink
import features.isEnabled

class ViewModelSecondaryActionRef(
    private val viewModel: WalletViewModel,
) : () -> Unit {
    override fun invoke() {
        if (!isEnabled(viewModel.featuresRegistry.walletFeature)) {
            viewModel.eventTracker.track(SourceLink(ProductListSource.WALLET))
        }
        viewModel.events.trySend(WalletViewModel.UiEvent.ShowRedeemCodeInput)
    }
}

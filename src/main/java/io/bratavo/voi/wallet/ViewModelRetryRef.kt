/*
 * Retry callback that resubmits the current redeem code through the view model.
 */
package io.bratavo.voi.wallet

class ViewModelRetryRef(
    private val viewModel: WalletViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onSubmitRedeemCodeClicked()
}

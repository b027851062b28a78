package io.bratavo.voi.wallet

/**
 * Function reference to [WalletViewModel]'s redeem code change handler.
 */
class ViewModelRedeemCodeRef(
    private val viewModel: WalletViewModel,
) : (String) -> Unit {
    /**
     * Every text change is passed to the view model unchanged, empty strings included.
     */
    override fun invoke(p1: String) = viewModel.onRedeemCodeChanged(p1)
}

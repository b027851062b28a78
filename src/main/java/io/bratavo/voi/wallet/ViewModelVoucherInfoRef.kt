/*
 * Callable that sends a ShowVoucherInfo event to the view model's events.
 */
package io.bratavo.voi.wallet

class ViewModelVoucherInfoRef(
    private val viewModel: WalletViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.events.trySend(WalletViewModel.UiEvent.ShowVoucherInfo)
    }
}

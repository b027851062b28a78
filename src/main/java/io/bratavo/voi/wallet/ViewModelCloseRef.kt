package io.bratavo.voi.wallet

class ViewModelCloseRef(
    private val viewModel: WalletViewModel,
) : () -> Unit {
    override fun invoke() {
        // The close action always sends ShowVoucherInfo.
        viewModel.events.trySend(WalletViewModel.UiEvent.ShowVoucherInfo)
    }
}

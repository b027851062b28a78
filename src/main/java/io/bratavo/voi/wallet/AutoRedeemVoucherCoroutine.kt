package io.bratavo.voi.wallet

import kotlinx.coroutines.flow.update

/** Clears the pending auto-redeem voucher code from the state and redeems it. */
suspend fun AutoRedeemVoucherCoroutine(viewModel: WalletViewModel) {
    // With no pending code, this returns and neither state nor redemption is touched.
    val voucherCode = viewModel.getState().autoRedeemCode ?: return
    // The code is cleared before redeeming so that a later run does not redeem it again.
    viewModel.state.update { state ->
        state.copy(autoRedeemCode = null)
    }
    viewModel.onVoucherFeatureClicked(voucherCode)
}

/*
 * Redeems the given voucher or cancels it, depending on whether it is active. It fails with
 * `VoucherSelectionException` on any backend failure, and only after success does it track a
 * redeem and reload the vouchers.
 */
package io.bratavo.voi.wallet

import analytics.VoucherSelection
import app.result.Result2
import kotlinx.coroutines.flow.update

/**
 * Handle voucher interaction (redeem or cancel)
 */
private suspend fun WalletViewModel.onVoucherInteraction(voucher: WalletViewModel.VoucherUiModel) {
    _state.update { it.copy(isLoading = true) }

    val shouldRedeem = !voucher.isActive
    val selectionResult = when (val result = vouchersKeeper.selectVoucher(voucher.voucherId, shouldRedeem)) {
        is Result2.Success -> Result2.Success(result.value)

        // Backend errors are reported as a voucher selection error
        is Result2.Failure -> try {
            Result2.Failure(WalletViewModel.VoucherException.VoucherSelectionException)
        } catch (ex: WalletViewModel.VoucherException.VoucherSelectionException) {
            Result2.Failure(ex)
        }
    }

    // This throws on failure, so tracking and the reload below run only after a successful
    // selection.
    selectionResult.getOrThrow()

    if (shouldRedeem) {
        eventTracker.track(VoucherSelection(voucher.voucherId))
    }

    reloadVouchers(errorRes = null)
}

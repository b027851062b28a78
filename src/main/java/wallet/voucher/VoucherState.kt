/*
 * States derived from the voucher list: Idle, NoVoucher, or a redeemable voucher identified by id
 * and title.
 */
package wallet.voucher

sealed class VoucherState {
    object Idle : VoucherState()
    object NoVoucher : VoucherState()
    data class RedeemableVoucher(
        val id: String,
        val title: String
    ) : VoucherState()
}

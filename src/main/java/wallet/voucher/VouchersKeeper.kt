package wallet.voucher

import fx.u0_2
import outcome.ResultOutcome

/**
 * Keeps the voucher state and the number of available vouchers.
 */
interface VouchersKeeper {

    /**
     * Counts available and active vouchers of any type, so it can exceed getAvailableCount.
     */
    fun getVouchersFlow(): u0_2<Int>

    suspend fun redeemVoucher(
        voucherId: String?, isConfirmed: Boolean,
    ): Any?

    /**
     * @return the number of available ride vouchers from the last load
     */
    fun getAvailableCount(): Int

    suspend fun validateVoucher(
        voucherId: String?,
        code: String?
    ): Any?

    /** Triggers a throttled reload of the vouchers. */
    fun refresh()

    /**
     * Fetches straight away, bypassing the throttle used by refresh, and updates counts and state.
     */
    suspend fun getVouchers(): ResultOutcome<Pair<ServiceAvailability, List<VoucherInfo>>>

    fun getState(): VoucherState
}

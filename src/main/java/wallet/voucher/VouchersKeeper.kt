package wallet.voucher

import app.result.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import voucher.VoucherFeatureAvailability

/**
 * Keeps the voucher state and the number of available vouchers.
 */
interface VouchersKeeper {

    /**
     * Counts available and active vouchers of any type, so it can exceed getAvailableCount.
     */
    fun getVouchersFlow(): MutableStateFlow<Int>

    suspend fun redeemVoucher(
        voucherId: String?, isConfirmed: Boolean,
    ): Result2<Unit>

    /**
     * @return the number of available ride vouchers from the last load
     */
    fun getAvailableCount(): Int

    suspend fun validateVoucher(
        code: String,
        zoneId: String?
    ): Result2<Unit>

    /** Triggers a throttled reload of the vouchers. */
    fun refresh()

    /**
     * Fetches straight away, bypassing the throttle used by refresh, and updates counts and state.
     */
    suspend fun getVouchers(): Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>>

    fun getState(): VoucherState
}

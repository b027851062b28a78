/*
 * Voucher access on top of BackendApi. Redeeming and validating pass straight through to the
 * backend, while getVouchers fetches the list and derives three pieces of cached state from it: a
 * count of available ride vouchers, a flow count of available or active vouchers of any type, and
 * the current VoucherState. refresh() does not fetch directly; it submits to a throttled runner on
 * the global scope, and that runner calls getVouchers and discards the result. The cached values
 * remain at their defaults of 0, 0 and Idle until the first fetch completes.
 */
package wallet.voucher

import app.result.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import voucher.VoucherFeatureAvailability
import voucher.VoucherStatus
import voucher.VoucherType
import scopes.throttledSuspending
import app.flow3.ThrottledSuspending

@Suppress("TooManyFunctions")
class VouchersKeeperImpl(
    globalCoroutineScope: CoroutineScope,
    private val backend: BackendApi
) : VouchersKeeper {

    /**
     * Exposed as is by getVouchersFlow, so callers receive the mutable flow itself and can also
     * write to it.
     */
    private val availableCountFlow: MutableStateFlow<Int> = MutableStateFlow(0)

    private val vouchersFetcher: ThrottledSuspending<Unit> =
        globalCoroutineScope.throttledSuspending { _, _ ->
            getVouchers()
        }

    override fun getVouchersFlow(): MutableStateFlow<Int> =
        availableCountFlow

    /**
     * A null voucherId and the confirmation flag are forwarded unchanged, and the backend's
     * Result2 is returned without being cached.
     */
    override suspend fun redeemVoucher(
        voucherId: String?,
        isConfirmed: Boolean
    ) =
        backend.selectVoucher(voucherId, isConfirmed)

    override fun getAvailableCount(): Int =
        availableCount

    override suspend fun validateVoucher(
        code: String,
        zoneId: String?
    ) =
        backend.redeemVoucherCode(code, zoneId)

    override fun refresh() {
        vouchersFetcher.submit(Unit)
    }

    override suspend fun getVouchers(): Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>> {
        val result = backend.fetchVouchers()
        // Counts only AVAILABLE vouchers of type RIDE, while the flow below uses a wider rule, so
        // the two counts can differ.
        availableCount = calculateAvailableCount(result)
        // Compare-and-set loop until the new count is stored
        do {
            val previous = availableCountFlow.value
            // The count does not depend on previous, so a retried loop stores the same value and
            // simply overwrites any concurrent write.
            val count = calculateAvailableCountForFlow(result)
        } while (!availableCountFlow.compareAndSet(previous, count))
        // State is reset first, so a failed fetch or an unavailable feature leaves it Idle.
        voucherState = VoucherState.Idle

        if (result is Result2.Success) {
            val (availability, vouchers) = result.value
            if (availability != VoucherFeatureAvailability.AVAILABLE) {
                return result
            }

            // The first ACTIVE ride voucher ends the scan as redeemable, while an AVAILABLE ride
            // voucher sets NoVoucher and the scan goes on; for example, [AVAILABLE ride, ACTIVE
            // ride] ends as RedeemableVoucher for the second.
            for (voucher in vouchers) {
                if (voucher.status == VoucherStatus.ACTIVE &&
                    voucher.voucherType == VoucherType.RIDE
                ) {
                    voucherState =
                        VoucherState.RedeemableVoucher(voucher.voucherId, voucher.title)
                    return result
                }

                if (voucher.status == VoucherStatus.AVAILABLE &&
                    voucher.voucherType == VoucherType.RIDE
                ) {
                    voucherState = VoucherState.NoVoucher
                }
            }

            return result

        } else {
            voucherState = VoucherState.Idle
        }

        return result
    }

    private var voucherState: VoucherState = VoucherState.Idle
    private var availableCount: Int = 0

    override fun getState(): VoucherState =
        voucherState

    /**
     * Failure or an unavailable feature gives 0; for example, [AVAILABLE ride, ACTIVE ride,
     * AVAILABLE non-ride] gives 1.
     */
    private fun calculateAvailableCount(
        result: Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>>
    ): Int {
        return when (result) {
            is Result2.Success -> {
                val (availability, vouchers) = result.value
                if (availability == VoucherFeatureAvailability.AVAILABLE) {
                    vouchers.filter {
                        it.status == VoucherStatus.AVAILABLE &&
                                it.voucherType == VoucherType.RIDE
                    }.size
                } else {
                    0
                }
            }
            is Result2.Failure -> 0
        }
    }

    /**
     * Voucher type is ignored here, so the same list of three gives 3, since each voucher is
     * AVAILABLE or ACTIVE.
     */
    private fun calculateAvailableCountForFlow(
        result: Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>>
    ): Int {
        return when (result) {
            is Result2.Success -> {
                val (availability, vouchers) = result.value
                if (availability == VoucherFeatureAvailability.AVAILABLE) {
                    vouchers.count {
                        it.status in setOf(
                            VoucherStatus.AVAILABLE,
                            VoucherStatus.ACTIVE
                        )
                    }
                } else {
                    0
                }
            }
            is Result2.Failure -> 0
        }
    }
}

/*
 * Plain value record for one voucher; maxUses and claimedUses may be null, and both dates are held
 * as millisecond values.
 */
package wallet.voucher

import voucher.VoucherStatus
import voucher.VoucherType

data class VoucherInfo(
    val voucherId: String,
    val title: String,
    val description: String,
    val status: VoucherStatus,
    val expiryDateMillis: Long,
    val lastUsedDateMillis: Long,
    val maxUses: Int?,
    val voucherType: VoucherType,
    val claimedUses: Int?
)

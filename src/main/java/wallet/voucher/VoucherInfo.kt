package wallet.voucher

/**
 * maxUses and claimedUses may be null; counting reads only status and voucherType.
 */
data class VoucherInfo(
    val voucherId: String,
    val title: String,
    val description: String,
    val status: CompactItemUpdate,
    val expiryDateMillis: Long,
    val lastUsedDateMillis: Long,
    val maxUses: Int?,
    val voucherType: EnumRide,
    val claimedUses: Int?
)

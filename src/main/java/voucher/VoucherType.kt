package voucher

/** What a voucher gives: ride discounts, credits or a pass. */
enum class VoucherType {
    RIDE,
    CREDITS,
    VOI_PASS,
}

package voucher

/** A voucher's state for the rider: applied to rides now, ready to apply, or used up / expired / disabled. */
enum class VoucherStatus {
    ACTIVE,
    AVAILABLE,
    UNAVAILABLE,
}

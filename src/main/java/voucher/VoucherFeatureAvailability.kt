package voucher

/** Whether the rider may redeem vouchers, and what blocks it when not (a pass, a business account). */
enum class VoucherFeatureAvailability {
    AVAILABLE,
    DISABLED,
    DISABLED_BY_VOI_PASS,
    DISABLED_BY_VOI_FOR_BUSINESS,
}

package ride.pass

/** The kind of a ride plan (pass), worked out from the plan name the backend gives. */
enum class HolderName {
    DAY_PASS,
    MONTH_PASS,
    THREE_MONTH_PASS,
    SIX_MONTH_PASS,
    TWELVE_MONTH_PASS,
    FREE_UNLOCK_PASS,
    RIDE_COST_PASS,
    DISCOUNT_PASS,
    UNKNOWN_PASS,
}

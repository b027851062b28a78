package app.ride

/** The kind of price promise an access token carries. */
enum class PricePromiseType {
    REGULAR_UNLOCK,
    FREE_UNLOCK_PASS,
    VOI_PLUS_PASS,
    FIXED_PRICE_RIDE_PASS,
    DISCOUNTED_RIDE_PASS,
    PERIOD_PASS,
}

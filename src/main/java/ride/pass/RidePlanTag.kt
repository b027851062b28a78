package ride.pass

/** A tag the backend puts on a ride plan. */
enum class RidePlanTag {
    /** "discount_for_x_months": the plan's price is discounted for its first months. */
    DISCOUNT_X_MONTHS,
}

package ride.pass

/** The group a ride plan is listed under. */
enum class PlanCategory {
    /** "top-sellers" */
    PERIOD_PASSES,
    /** "promotions" */
    PROMOTIONS,
    /** "free-unlock-passes" */
    FREE_UNLOCK_PASSES,
    UNKNOWN,
}

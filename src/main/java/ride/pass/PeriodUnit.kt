package ride.pass

/** The unit of a ride plan's period (the backend's PERIOD_UNIT_* values). */
enum class PeriodUnit {
    HOURS,
    DAYS,
    WEEKS,
    MONTHS,
    YEARS,
    UNKNOWN,
}

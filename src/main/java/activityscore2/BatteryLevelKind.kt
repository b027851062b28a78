package activityscore2

/** The level a rider's activity score stands at, measured against the zone's thresholds. */
enum class BatteryLevelKind {
    /** Too few rides for a score yet. */
    NEW,
    /** The thresholds are unknown. */
    NOT_DECIDED,
    BAD,
    OK,
    GREAT,
}

package activityscore2

/** Whether a rider has earned an activity score badge. */
enum class BadgeStatus {
    ENABLED,
    DISABLED,
}

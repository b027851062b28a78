package activityscore2

/** The sections of a ride's score screen that a rider can open. */
enum class RideSubsection {
    SCORE_BREAKDOWN,
    MY_FAST_TRACK_AREAS,
    IMPROVING_SCORE,
}

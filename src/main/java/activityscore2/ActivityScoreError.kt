package activityscore2

/** Why the activity score screen shows its error dialog. */
enum class ActivityScoreError {
    FEATURE_DISABLED,
    LOAD_SCORE,
    CLAIM_REWARD,
}

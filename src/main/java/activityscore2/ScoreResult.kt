package activityscore2

/** What the activity score offers in a zone (the backend's mode). */
enum class ScoreResult {
    OFF,
    SCORE_ONLY,
    SCORE_AND_REWARD,
}

/*
 * Configuration whose defaults apply when a value is absent: mode OFF, shared thresholds, 20
 * points and 5 rides. The fast-track limits stay null.
 */
package activityscore2

data class ActivityScoreConfigurationResult(
    val mode: ScoreResult = ScoreResult.OFF,
    val activityScoreLevelThresholds: Map<BatteryLevelKind, Float> = ActivityScoreDefaults.thresholds,
    val requiredPoints: Int = 20,
    val minRides: Int = 5,
    val startDate: String = "X",
    val fastTrackMinRidesMonthly: Int? = null,
    val fastTrackMinActivityScore: Float? = null,
)

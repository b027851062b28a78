/*
 * Rider score snapshot. Badge elements are untyped, and fast-track areas stay as a nullable raw
 * JSON response.
 */
package activityscore2

import app.backend.apicall.JsonAsStringResponse

import java.util.ArrayList

data class ActivityScoreUserScoreResult(
    val score: Float,
    val currentPoints: Int,
    val goodRides: Int,
    val badRidesBreakdown: BadRidesBreakdown,
    val badges: ArrayList<*>,
    val fastTrackAreas: JsonAsStringResponse?,
)

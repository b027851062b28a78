/*
 * Contract for resolving which activity score mode currently applies.
 */
package activityscore3

import activityscore2.ScoreResult

interface ActivityScoreEligibility {
    suspend fun resolveMode(): ScoreResult
}

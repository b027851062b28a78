/*
 * Decides the activity score mode. The feature flag gates it first, then the current zone id
 * selects a configuration fetched from the backend, with OFF returned on every failure path.
 */
package activityscore3

import activityscore.ActivityScoreFetcher
import activityscore2.ScoreResult
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.geo.AreaStatusProvider
import app.result.getValueOrNull

internal class ActivityScoreEligibilityImpl(
    private val featuresRegistry: FeatureRegistry,
    private val activityScoreFetcher: ActivityScoreFetcher,
    private val geoData: AreaStatusProvider
) : ActivityScoreEligibility {

    override suspend fun resolveMode(): ScoreResult {
        return when (featuresRegistry.getActivityScoreFeature().providerAsBoolean()) {
            true -> fetchBackendConfigMode()
            false -> ScoreResult.OFF
        }
    }

    private suspend fun fetchBackendConfigMode(): ScoreResult {
        // A null state, null zone id or empty zone id each end in OFF without a fetch.
        val id = geoData.getState().value?.zoneId ?: return ScoreResult.OFF
        if (id.isEmpty()) return ScoreResult.OFF
        // A failed fetch or a null mode also falls back to OFF.
        return activityScoreFetcher.fetchConfiguration(id, true).getValueOrNull()?.mode
            ?: ScoreResult.OFF
    }
}

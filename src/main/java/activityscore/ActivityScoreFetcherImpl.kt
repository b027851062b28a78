/*
 * Wraps the backend's activity score calls, logs each failure to the debug logger and hands the
 * backend result back unchanged. The user score and reward calls go straight to the backend. The
 * configuration call also keeps the last successful configuration together with its url, and a
 * forced refresh for that same url returns it once in place of a request.
 */
package activityscore

import activityscore2.ActivityScoreClaimedRewardResult
import activityscore2.ActivityScoreConfigurationResult
import activityscore2.ActivityScoreUserScoreResult
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import logging.Logger2
import app.result.Result2

class ActivityScoreFetcherImpl(
    private val debugLogger: Logger2,
    private val backend: BackendApi,
) : ActivityScoreFetcher {
    /**
     * Url paired with the last configuration fetched successfully from it. It is set on success,
     * cleared on failure and whenever a forced refresh finds it, and read only when forceRefresh
     * is true.
     */
    private var cachedConfiguration: Pair<String, ActivityScoreConfigurationResult>? = null

    override suspend fun fetchUserScore(user: String?): Result2<ActivityScoreUserScoreResult> {
        val result = backend.fetchActivityScore(user)
        when (result) {
            is Result2.Success -> Unit
            is Result2.Failure -> debugLogger.log(TAG_DEBUG, "Error fetching data from activity score user score endpoint.")
        }
        return result
    }

    override suspend fun claimReward(): Result2<ActivityScoreClaimedRewardResult> {
        val result = backend.claimActivityScoreReward()
        when (result) {
            is Result2.Success -> Unit
            is Result2.Failure -> debugLogger.log(TAG_DEBUG, "Error fetching data from activity score reward endpoint.")
        }
        return result
    }

    override suspend fun fetchConfiguration(
        activityScoreConfigurationUrl: String,
        forceRefresh: Boolean,
    ): Result2<ActivityScoreConfigurationResult> {
        val cached = cachedConfiguration
        // Example: with (u, C) cached, a forced call for u clears the cache and returns C with no
        // request. A second forced call for u finds nothing cached and fetches. A forced call for
        // another url also clears the cache and then falls through to a fetch.
        if (forceRefresh && cached != null) {
            val (cachedUrl, cachedResult) = cached
            cachedConfiguration = null
            if (activityScoreConfigurationUrl == cachedUrl) {
                // The cached configuration is served once, the next call requests it again
                return Result2.Success(cachedResult)
            }
        }
        // Reached when forceRefresh is false, because the cache is not consulted then, or when
        // nothing is cached, or when the url differs.
        val result = backend.fetchActivityScoreConfiguration(activityScoreConfigurationUrl)
        when (result) {
            is Result2.Success -> cachedConfiguration = activityScoreConfigurationUrl to result.value
            is Result2.Failure -> {
                // Clearing here means a later forced refresh cannot serve a configuration from
                // before this failed request.
                cachedConfiguration = null
                debugLogger.log(TAG_DEBUG, "Error fetching data from activity score configuration endpoint.")
            }
        }
        return result
    }

    private companion object {
        private const val TAG_DEBUG = "ActivityScoreDebugLogger"
    }
}

package activityscore

import activityscore2.ActivityScoreClaimedRewardResult
import activityscore2.ActivityScoreConfigurationResult
import activityscore2.ActivityScoreUserScoreResult
import io.bratavo.common.data.backend.BackendException
import app.result.Result2

/**
 * Abstraction for fetching the user's activity score, the current configuration and claiming rewards.
 */
interface ActivityScoreFetcher {
    /**
     * Fetches the activity score of a user.
     *
     * @param[user] The user to fetch the activity score of.
     */
    suspend fun fetchUserScore(user: String?): Result2<ActivityScoreUserScoreResult>

    /**
     * Claims the activity score reward.
     */
    suspend fun claimReward(): Result2<ActivityScoreClaimedRewardResult>

    /**
     * Fetches the current activity score configuration.
     *
     * @param[activityScoreConfigurationUrl] The url of the activity score configuration endpoint.
     * @param[forceRefresh] When set and a configuration is cached, the cache is cleared and the cached
     * configuration is returned if it was fetched from the same url. Otherwise the configuration is
     * requested and cached again.
     */
    suspend fun fetchConfiguration(activityScoreConfigurationUrl: String, forceRefresh: Boolean): Result2<ActivityScoreConfigurationResult>
}

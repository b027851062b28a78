package component.results

import analytics.AnalyticsResult
import common.ApiResult

interface ComponentResultFetcher {
    /**
     * Suspends, so callers need a coroutine; the outcome comes wrapped in ApiResult.
     */
    suspend fun fetch(value: String, eventType: String): ApiResult<AnalyticsResult>
}

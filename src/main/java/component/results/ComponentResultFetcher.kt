package component.results

import analytics.AnalyticsResult

interface ComponentResultFetcher {
    /**
     * Suspends, so callers need a coroutine; the outcome comes wrapped in Result.
     */
    suspend fun fetch(value: String, eventType: String): Result<AnalyticsResult>
}

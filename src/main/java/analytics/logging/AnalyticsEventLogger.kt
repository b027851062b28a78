/*
 * Sends the action payload to the analytics repository and always returns a success result whose
 * action id is the request type. Failures other than cancellation are only logged at debug level,
 * so callers never see them.
 */
package analytics.logging

import analytics.AnalyticsResult
import analytics.AnalyticsStatus
import component.results.ComponentResultFetcher
import io.primer.android.analytics.domain.repository.AnalyticsRepository
import io.primer.android.core.logging.internal.LogReporter
import java.util.concurrent.CancellationException

internal class AnalyticsEventLogger(
    private val analyticsRepository: AnalyticsRepository,
    private val logReporter: LogReporter
) : ComponentResultFetcher {

    override suspend fun fetch(
        type: String,
        actionPayload: String
    ): Result<AnalyticsResult> {
        val result: Result<Unit> = try {
            Result.success(analyticsRepository.c(actionPayload))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.exceptionOrNull()?.let {
            logReporter.debug("Failed to log analytics event: ${it.message}")
        }
        return Result.success(AnalyticsResult(status = AnalyticsStatus.SUCCESS, actionId = type))
    }
}

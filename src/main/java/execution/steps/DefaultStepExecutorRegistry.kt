/*
 * Runs a step by looking up a fetcher for the step type in a mutable map and returning its Result,
 * logging the start and then either the outcome status or the failure message. An unknown step
 * type returns success with UNSUPPORTED status, not a failure.
 */
package execution.steps

import component.results.ComponentResultFetcher
import io.primer.android.core.logging.internal.LogReporter
import analytics.AnalyticsResult
import analytics.AnalyticsStatus
import cq.WebRtcAuthorizer
import java.util.concurrent.CancellationException

/**
 * Default implementation of [WebRtcAuthorizer] that runs the executor registered for a step type.
 */
class DefaultStepExecutorRegistry(
    val logger: LogReporter
) : WebRtcAuthorizer {

    /**
     * Keyed by step type and insertion-ordered; nothing here adds entries, so callers must fill it
     * before authorize is called.
     */
    val executors = LinkedHashMap<String, ComponentResultFetcher>()

    override suspend fun authorize(
        actionId: String,
        stepType: String,
        intentType: String
    ): Result<AnalyticsResult> {
        return try {
            logger.debug("Executing step type='$stepType' actionId='$actionId'")
            // A missing key returns early from inside the try, so no fetch happens and no outcome
            // is logged.
            val executor = executors[stepType]
                ?: return Result.success(
                    AnalyticsResult(
                        status = AnalyticsStatus.UNSUPPORTED,
                        actionId = actionId
                    )
                )

            executor.fetch(actionId, intentType).also { result ->
                result.getOrNull()?.let {
                    logger.debug("Step type='$stepType' actionId='$actionId' completed with outcome=${it.status}")
                }
                result.exceptionOrNull()?.let {
                    logger.debug("Step type='$stepType' actionId='$actionId' failed: ${it.message}")
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates; any other
            // throwable becomes Result.failure.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}

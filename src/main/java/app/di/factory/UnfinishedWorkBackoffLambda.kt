/*
 * Retry predicate for a flow: after any failure it logs, waits a linear backoff and always answers
 * true to keep retrying.
 */
package app.di.factory

import androidx.work.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class UnfinishedWorkBackoffLambda : suspend (FlowCollector<Boolean>, Throwable, Long) -> Boolean {

    public override suspend operator fun invoke(collector: FlowCollector<Boolean>, cause: Throwable, attempt: Long): Boolean {
        Logger.get()
        // 30 seconds per attempt, capped at the maximum delay
        val backoffStep = (attempt * 30000).coerceAtMost(UnfinishedWorkConstants.MAX_DELAY_MILLIS)
        // Attempt 0 waits nothing and attempt 3 waits 90 seconds; from attempt 120 on the wait
        // stays at one hour.
        delay(backoffStep)
        return true
    }
}

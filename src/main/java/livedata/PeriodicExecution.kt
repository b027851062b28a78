package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private const val DEFAULT_PERIOD_MILLIS = 30_000L

/**
 * Runs [block] at once and then every [periodMillis], publishing each result, while the returned
 * LiveData is observed; the block gets the period it runs at. Polling stops a little after the last
 * observer leaves, or with the scope, and starts over when an observer comes back.
 */
fun <T> CoroutineScope.periodicExecution(
    periodMillis: Long = DEFAULT_PERIOD_MILLIS,
    block: suspend (Long) -> T,
): LiveData<T> =
    liveData(coroutineContext) {
        while (true) {
            emit(block(periodMillis))
            delay(periodMillis)
        }
    }

/*
 * Waits six seconds, then starts the owner's refresh timer with 60,000 ms.
 */
package app.geo

import kotlinx.coroutines.delay

internal class RetryDelayTask(
    private val owner: AreasPuller,
) {
    suspend fun run() {
        delay(6 * 1000L)
        owner.refreshTimer.start(60 * 1000L)
    }
}

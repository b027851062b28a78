/*
 * Suspends for one second on every call and ignores the tick value.
 */
package io.bratavo.voi.ride.group

import kotlinx.coroutines.delay

internal class DalriTecDelay : suspend (Int) -> Unit {
    override suspend fun invoke(tick: Int) {
        delay(1000L)
    }
}

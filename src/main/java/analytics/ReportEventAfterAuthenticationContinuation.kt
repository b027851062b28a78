/*
 * Logs a pending event's name and properties while holding BrazeService's mutex.
 */
package analytics

import kotlinx.coroutines.sync.withLock

private suspend fun BrazeService.reportEventAfterAuthentication(pendingEvent: PendingEvent) {
    mutex.withLock { logCustomEvent(pendingEvent.name, pendingEvent.properties) }
}

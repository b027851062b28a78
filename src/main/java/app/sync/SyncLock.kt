/*
 * Provides one process-wide plain object, usable as a shared monitor for synchronized blocks.
 */
package app.sync

internal object SyncLock {
    val lock: Any = Any()
}

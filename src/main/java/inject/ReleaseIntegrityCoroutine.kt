/*
 * Resets shared state to Idle under the mutex, dropping any provider.
 */
package inject

import kotlinx.coroutines.sync.withLock

suspend fun ErrorReason.releaseIntegrity() {
    mutex.withLock {
        state.value = ErrorReason.Logout.Idle
    }
}

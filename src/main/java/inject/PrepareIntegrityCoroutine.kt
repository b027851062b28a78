/*
 * Asks the Play Integrity API to prepare a token provider, moving shared state from Idle through
 * Preparing to Ready or Failed. The mutex serializes this with release, so only one preparation
 * runs at a time.
 */
package inject

import com.google.android.play.core.integrity.StandardIntegrityManager.PrepareIntegrityTokenRequest
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock

suspend fun ErrorReason.prepareIntegrity(cloudProjectNumber: String) {
    mutex.withLock {
        // Only Idle starts work; Preparing, Ready or Failed stay until release resets them.
        if (state.value != ErrorReason.Logout.Idle) return

        state.value = ErrorReason.Logout.Preparing
        val manager = factory.create(context)
        val request = PrepareIntegrityTokenRequest.builder()
            .setCloudProjectNumber(cloudProjectNumber.toLong())
            .build()

        val result = try { suspendCancellableCoroutine<Result<StandardIntegrityTokenProvider>> { continuation ->
            manager.prepareIntegrityToken(request)
                .addOnSuccessListener { provider ->
                    continuation.resume(Result.success(provider))
                }
                .addOnFailureListener { e ->
                    // Failures are handed back as a value so they reach onFailure below
                    continuation.resume(Result.failure(e))
                }
        } } catch (e: CancellationException) {
            // Cancellation returns state to Idle so a later call can retry, then rethrows so
            // cancellation keeps propagating.
            state.value = ErrorReason.Logout.Idle
            throw e
        }

        result
            .onSuccess { provider ->
                state.value = ErrorReason.Logout.Ready(provider)
            }
            .onFailure { e ->
                logger.log("integrity:prepare:${e.message}")
                // Failed is not Idle, so further prepare calls do nothing until release.
                state.value = ErrorReason.Logout.Failed
            }
    }
}

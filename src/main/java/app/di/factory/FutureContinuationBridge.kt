/*
 * Forwards the outcome of a ListenableFuture to a coroutine continuation: cancellation cancels it,
 * a value resumes it, and an ExecutionException resumes it with the wrapped cause.
 */
package app.di.factory

import com.google.common.util.concurrent.Uninterruptibles
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.ExecutionException

/**
 * This class bridges listeners you get in Future with Coroutine's continuation.
 */
class FutureContinuationBridge<T>(
    val future: ListenableFuture<T>,
    val continuation: CancellableContinuation<T>
) : Runnable {

    override fun run() {
        // Checked first because getting a cancelled future throws CancellationException, which the
        // catch below does not handle.
        if (future.isCancelled) {
            continuation.cancel(null)
            return
        }
        try {
            // Guava's getUninterruptibly keeps waiting through thread interrupts rather than
            // throwing InterruptedException.
            val result = Uninterruptibles.getUninterruptibly(future)
            continuation.resumeWith(Result.success(result))
        } catch (throwable: ExecutionException) {
            // Unwrapping hands the coroutine the original exception instead of the
            // ExecutionException wrapper.
            val cause = throwable.cause!!
            continuation.resumeWith(Result.failure(cause))
        }
    }
}

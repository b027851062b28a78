/*
 * Turns a GMS Task into a suspending call that returns Result2. An already complete task is
 * answered at once; otherwise the call waits through TaskCompletionListener.
 */
package app.flow3

import app.result.Result2
import com.google.android.gms.tasks.Task
import io.bratavo.common.utils.extensions.GmsTaskException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.awaitTask(): Result2<T> {
    if (isComplete) {
        // A cancelled task has no exception, so it must be handled before toResult is called.
        if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        }
        return toResult()
    }
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener(TaskCompletionListener(this, continuation))
    }
}

fun <T> Task<T>.toResult(): Result2<T> {
    if (isSuccessful) {
        return Result2.Success(result)
    }
    // This line is reached only for a failed, non-cancelled task, whose exception is non-null.
    return Result2.failure(GmsTaskException(exception!!))
}

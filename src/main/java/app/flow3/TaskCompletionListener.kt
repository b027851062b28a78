/*
 * Bridges a GMS Task completion into a suspended coroutine. The coroutine is cancelled when the
 * task was cancelled and is otherwise resumed with the task's Result2.
 */
package app.flow3

import app.result.Result2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.bratavo.common.utils.extensions.GmsTaskException
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TaskCompletionListener<TResult>(
    val task: Task<TResult>,
    val continuation: CancellableContinuation<Result2<TResult>>,
) : OnCompleteListener<TResult> {
    override fun onComplete(it: Task<TResult>) {
        // This check runs before toResult because a cancelled task carries no exception for it to
        // wrap.
        if (task.isCanceled) {
            continuation.cancel(null)
            return
        }
        continuation.resume(task.toResult())
    }
}

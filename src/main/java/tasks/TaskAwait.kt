package tasks

import com.google.android.gms.tasks.Task
import io.bratavo.voi.util.PlayTaskException
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Outcome
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

/**
 * Suspends until [task] completes. A failed or cancelled task gives a failure whose cause is the
 * task's exception (a CancellationException for a cancelled task).
 */
suspend fun <T> awaitTask(task: Task<T>): Outcome<T, PlayTaskException> =
    suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener { done ->
            val outcome = when {
                done.isSuccessful -> Outcome.success(done.result)
                else -> Outcome.failure(PlayTaskException(done.exception ?: CancellationException("Task was cancelled")))
            }
            continuation.resume(outcome)
        }
    }

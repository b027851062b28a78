package app.seldefen

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspends until the [Task] completes: resumes with its result, throws its failure, or cancels
 * the coroutine when the task is cancelled.
 */
suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
    addOnSuccessListener { cont.resume(it) }
    addOnFailureListener { cont.resumeWithException(it) }
    // A cancelled task cancels the coroutine, so the caller sees CancellationException rather than
    // a failure.
    addOnCanceledListener { cont.cancel() }
}

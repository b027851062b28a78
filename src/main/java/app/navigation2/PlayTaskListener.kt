/*
 * Bridges a Play services Task to a suspended coroutine. When the task completes, toResult
 * converts it and the continuation resumes with either a success or a PlayTaskException failure
 * outcome.
 */
package app.navigation2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.bratavo.voi.util.PlayTaskException
import result.Outcome
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes [continuation] with the outcome of [task] once the task completes.
 */
class PlayTaskListener<TResult>(private val continuation: Continuation<Outcome<TResult, PlayTaskException>>, private val task: Task<TResult>) : OnCompleteListener<TResult> {
    override fun onComplete(it: Task<TResult>) {
        continuation.resume(task.toResult())
    }
}

package app.navigation2

import com.google.android.gms.tasks.Task
import io.bratavo.voi.util.PlayTaskException
import result.Outcome

/**
 * Converts a Google Play `Task` into an [Outcome], wrapping a failure in a [PlayTaskException].
 */
fun <T> Task<T>.toResult(): Outcome<T, PlayTaskException> {
    // A cancelled task is unsuccessful and has a null exception, so the PlayTaskException is built
    // with a null cause.
    if (isSuccessful) {
        return Outcome.Success(result)
    }
    return Outcome.failure(PlayTaskException(exception))
}

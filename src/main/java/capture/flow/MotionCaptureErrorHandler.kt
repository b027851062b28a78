/*
 * Rx error predicate that logs a failed motion capture submission together with its task.
 */
package capture.flow

import app.network2.SubmitTaskManager
import timber.log.Timber
import io.reactivex.rxjava3.functions.Predicate

class MotionCaptureErrorHandler(
    val task: SubmitTaskManager,
) : Predicate<Any> {
    override fun test(value: Any): Boolean {
        val throwable = value as Throwable
        Timber.e(throwable, "Error during submitting Motion Capture: $task completion")
        // Returning true makes onErrorComplete turn every error into normal completion.
        return true
    }
}

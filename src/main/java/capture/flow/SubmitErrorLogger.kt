/*
 * Logs a submit failure with the task in the message and returns true, so any operator it is given
 * to accepts every error.
 */
package capture.flow

import app.network2.SubmitTaskManager
import timber.log.Timber
import io.reactivex.rxjava3.functions.Predicate

class SubmitErrorLogger<T>(
    val task: SubmitTaskManager,
) : Predicate<Throwable> {

    override fun test(throwable: Throwable): Boolean {
        Timber.Forest.e(throwable, "Error during submitting Face Capture: " + task + " completion")
        return true
    }
}

/*
 * An error predicate that logs a failed Face Capture submit and then accepts the error.
 */
package capture.flow

import app.network2.SubmitTaskManager
import timber.log.Timber
import io.reactivex.rxjava3.functions.Predicate

class LogSubmitErrorPredicate<T>(
    val completion: SubmitTaskManager
) : Predicate<Throwable> {

    override fun test(throwable: Throwable): Boolean {
        // The message embeds the `toString()` of `completion`.
        Timber.e(throwable, "Error during submitting Face Capture: $completion completion")
        // It returns true for every throwable, so an operator that filters errors with this
        // predicate treats every error as handled.
        return true
    }
}

/*
 * Predicate that logs any submission error together with the request's string form, and returns
 * true so every error passes.
 */
package biometrics.token

import app.network2.SubmitTaskManager
import app.functions4.ThrowingPredicate
import timber.log.Timber

internal class TokenErrorLogger<T>(
    private val request: SubmitTaskManager,
) : ThrowingPredicate<Throwable> {

    override fun test(throwable: Throwable): Boolean {
        Timber.Forest.e(throwable, "Error submitting Biometric Token Retrieval: $request completion")
        return true
    }
}

package app.payment2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation with the result's value on success, or with null otherwise.
 */
internal class ContinuationResultListener(val continuation: Continuation<Any?>) : F5.d_2 {
    /**
     * Any non-success result resumes with null, never with an exception.
     */
    override fun b(result: F5.g_2) {
        continuation.resume(if (result is F5.g_2.b_2) result.a else null)
    }
}

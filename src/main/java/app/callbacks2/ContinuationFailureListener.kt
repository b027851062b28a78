/*
 * Resumes the stored continuation with a failed Result carrying the exception whenever the failure
 * listener fires.
 */
package app.callbacks2

import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.b_2

class ContinuationFailureListener(val continuation: b_2<*>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWith(Result.failure(exception))
    }
}

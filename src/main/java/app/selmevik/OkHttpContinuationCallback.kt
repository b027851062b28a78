/*
 * Bridges an enqueued OkHttp call to a coroutine: responses and IOExceptions resume the
 * continuation, and as a cancellation handler it cancels the call.
 */
package app.selmevik

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class OkHttpContinuationCallback(
    private val continuation: CancellableContinuation<Response>,
    private val call: Call,
) : Callback, (Throwable?) -> Unit {

    override fun onFailure(call: Call, e: IOException) {
        // A failure resumes the coroutine only when call.a() returns false.
        if (!call.a()) continuation.resumeWith(Result.failure(e))
    }

    override fun onResponse(call: Call, response: Response) {
        continuation.resumeWith(Result.success(response))
    }

    override fun invoke(cause: Throwable?) {
        try {
            call.cancel()
        } catch (ignored: Throwable) {
        }
    }
}

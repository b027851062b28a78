/*
 * Invokes the callback with only the backend's riderApi and returns its Result2 unchanged;
 * AnonymousApiCall2 runs it on the IO context.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderBackendRepository

internal class ProceedAnonymousApiCall(
    private val callback: ApiCallHandler,
    private val backend: RiderBackendRepository,
) {
    suspend operator fun invoke(): Result2<Any> {
        backend.apply {
            return callback.invoke(riderApi)
        }
    }
}

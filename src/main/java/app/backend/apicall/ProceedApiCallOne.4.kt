/*
 * Passes the backend's rider API, the stored token and the email to the invoker for the first
 * attempt.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.VoiRetrofitBackend

internal object ProceedApiCallOne {
    suspend operator fun invoke(
        proceed: ProceedApiCallInvoker,
        backend: VoiRetrofitBackend,
        token: String,
        email: String,
    ): Result2<Any?> {
        return proceed.invoke(backend.riderApi, token, email)
    }
}

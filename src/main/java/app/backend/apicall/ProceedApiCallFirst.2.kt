/*
 * Makes the first attempt: calls apiCall with the backend's riderApi, the stored token and the
 * email.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.VoiRetrofitBackend

class ProceedApiCallFirst(
    private val apiCall: ProceedApiCallFunction8,
    private val backend: VoiRetrofitBackend,
    private val token: String,
    private val email: String,
) {
    suspend operator fun invoke(): Result2<*> = apiCall(backend.riderApi, token, email)
}

/*
 * Makes the retry: calls apiCall with the backend's riderApi, the refreshed token and the email.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.VoiRetrofitBackend

class ProceedApiCallSecond(
    private val apiCall: ProceedApiCallFunction8,
    private val backend: VoiRetrofitBackend,
    private val token: String,
    private val email: String,
) {
    suspend operator fun invoke(): Result2<*> = apiCall(backend.riderApi, token, email)
}

/*
 * Captures the refreshed token and email for the retry attempt; invoking it calls the setup
 * function with the backend's rider API.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderBackendRepository

internal class ProceedApiCallBlockTwo(
    private val apiCall: TwintSetupFunction,
    private val backend: RiderBackendRepository,
    private val token: String,
    private val email: String
) {
    suspend operator fun invoke(): Result2<Any?> =
        apiCall.invoke(backend.riderApi, token, email)
}

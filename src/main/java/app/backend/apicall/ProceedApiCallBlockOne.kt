/*
 * Holds a setup function, token and email; invoking it calls that function with the backend's
 * rider API, token and email.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderBackendRepository

internal class ProceedApiCallBlockOne(
    private val apiCall: TwintSetupFunction,
    private val backend: RiderBackendRepository,
    private val token: String,
    private val email: String
) {
    suspend operator fun invoke(): Result2<Any?> = apiCall.invoke(backend.riderApi, token, email)
}

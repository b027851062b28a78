/*
 * Makes the first call attempt by passing the rider API, the current token and the email to the
 * supplied call function.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderBackendRepository

internal class ProceedApiCallFirst(
    private val apiCall: LocationUpdateFunction,
    private val backend: RiderBackendRepository,
    private val token: String,
    private val email: String,
) {
    suspend operator fun invoke(): Result2<Any> = apiCall(backend.riderApi, token, email)
}

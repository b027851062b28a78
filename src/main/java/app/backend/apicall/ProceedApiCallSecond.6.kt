/*
 * Makes the retry attempt by invoking the supplied call function with the rider API, the refreshed
 * token and the email.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderBackendRepository

internal class ProceedApiCallSecond(
    private val apiCall: LocationUpdateFunction,
    private val backend: RiderBackendRepository,
    private val token: String,
    private val email: String,
) {
    suspend operator fun invoke(): Result2<Any> = apiCall(backend.riderApi, token, email)
}

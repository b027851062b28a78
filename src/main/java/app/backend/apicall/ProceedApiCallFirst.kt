/*
 * Performs the first attempt by passing repository.riderApi, the current token and the email to
 * apiCall.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderBackendRepository

class ProceedApiCallFirst(
    private val apiCall: ApiCallWrapper,
    private val repository: RiderBackendRepository,
    private val token: String,
    private val email: String,
) {
    suspend operator fun invoke() =
        apiCall(repository.riderApi, token, email)
}

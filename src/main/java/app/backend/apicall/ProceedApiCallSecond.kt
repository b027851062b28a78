/*
 * Performs the retry by passing repository.riderApi, the refreshed token and the email to apiCall.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderBackendRepository

class ProceedApiCallSecond(
    private val apiCall: ApiCallWrapper,
    private val repository: RiderBackendRepository,
    private val token: String,
    private val email: String,
) {
    suspend operator fun invoke() =
        apiCall(repository.riderApi, token, email)
}

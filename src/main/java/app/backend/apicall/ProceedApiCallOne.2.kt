package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.backend.RiderBackendRepository

/**
 * Calls the provided API lambda with the backend API instance, the access token and the email.
 */
internal class ProceedApiCallOne(
    private val backend: RiderBackendRepository,
    private val apiCall: (BackendApi, String, String) -> Result2<Any?>,
    private val token: String,
    private val email: String,
) {

    suspend operator fun invoke(): Result2<Any?> {
        // Uses the token read before any refresh; a NotAuthorizedException here leads to one
        // refresh.
        return apiCall(backend.riderApi, token, email)
    }
}

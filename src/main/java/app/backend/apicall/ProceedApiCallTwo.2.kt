package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.backend.RiderBackendRepository

/**
 * Calls the provided API lambda with the backend API instance, the refreshed access token
 * and the email.
 */
internal class ProceedApiCallTwo(
    private val backend: RiderBackendRepository,
    private val apiCall: (BackendApi, String, String) -> Result2<Any?>,
    private val token: String,
    private val email: String,
) {

    suspend operator fun invoke(): Result2<Any?> {
        // Uses the token from refreshAccessToken; a failure here is returned without another
        // refresh.
        return apiCall(backend.riderApi, token, email)
    }
}

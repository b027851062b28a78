package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderBackendRepository
import kotlinx.coroutines.withContext

// Runs the API call on the backend's call context with the given access token.
internal suspend fun proceedApiCall(
    apiCall: StringArgApiCall,
    repo: RiderBackendRepository,
    accessToken: String,
    email: String,
): Result2<*> = withContext(repo.apiCallContext) {
    // Suspends the caller until the call finishes on apiCallContext.
    apiCall.invoke(repo.riderApi, accessToken, email)
}

package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderBackendRepository
import kotlinx.coroutines.withContext

// Retries the API call on the backend's call context with the refreshed access token.
internal suspend fun proceedApiCallSecond(
    apiCall: StringArgApiCall,
    repo: RiderBackendRepository,
    accessToken: String,
    email: String,
): Result2<*> = withContext(repo.apiCallContext) {
    // Same as the first attempt, but with the refreshed token.
    apiCall.invoke(repo.riderApi, accessToken, email)
}

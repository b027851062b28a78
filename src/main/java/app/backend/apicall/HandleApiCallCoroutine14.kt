/*
 * Runs an authenticated backend call, refreshing the access token and retrying once when needed,
 * and converts the outcome into a Result2<Unit>. handleApiCall checks the session and token and
 * may refresh; proceedApiCall performs the request, applies an optional configured delay and maps
 * errors to backend exceptions; mapResult converts the payload to Unit. Token reads and refreshes
 * share the repository's lock, and every result from proceedApiCall goes to responseObserver
 * before it is returned.
 */
package app.backend.apicall

import app.extensions.exceptionOrNull
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun RiderBackendRepository.handleApiCall(apiCall: ApiCall): Result2<Unit> {
    val session = authenticationData.currentSession()
    // Without a session, the call fails before any network work and before touching the token.
    if (session == null) {
        errorsDispatcher.logWarning(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    val userEmail = authenticationData.email ?: "noemail"
    // Reading under the same lock used for refreshing keeps this read from overlapping a refresh
    // in progress.
    val accessToken = lock.withLock { authenticationData.accessToken() }
    if (accessToken != null && !jwtHelper.isExpired(
            token = accessToken,
            date = clock.currentTimeMillis() - serverTimeSync.offset() + 30000
        )
    ) {
        val result = proceedApiCall(apiCall, accessToken, userEmail)
        // Only an unauthorized response falls through to a token refresh and retry
        if (result.exceptionOrNull() !is NotAuthorizedException) {
            return result
        }
    }
    // Reached when the token is missing, near expiry or was rejected; the token that was tried,
    // possibly null, is passed on to the refresh.
    val refreshResult = lock.withLock {
        refreshAccessToken(accessToken)
    }
    return try {
        when (refreshResult) {
            is Result2.Failure -> Result2.failure(refreshResult.exception)
            is Result2.Success -> proceedApiCall(apiCall, refreshResult.value, userEmail)
        }
    } catch (exception: BackendException) {
        Result2.failure(exception)
    }
}

private suspend fun RiderBackendRepository.proceedApiCall(
    apiCall: ApiCall,
    accessToken: String,
    userEmail: String
): Result2<Unit> {
    val response = withContext(ioCoroutineContext) {
        apiCall.invoke(voiBackendApi, accessToken, userEmail)
    }
    // The delay applies only when the config value reads as true.
    val networkDelay = featuresRegistry.get().delayConfig().value
    if (networkDelay.asBoolean()) {
        logDispatcher.log(
            Logger2.Level.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.millis)
        )
        delay(networkDelay.millis)
    }
    val mapped = mapResult(response)
    val result = try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                val exception = mapped.exception as Exception
                // Parse failures are reported as fatal before being mapped.
                if (exception is JsonSyntaxException) {
                    errorsDispatcher.log(FatalError.FailedToParseApiModel("Unit", exception))
                }
                Result2.failure(exceptionMapper.toBackendException(exception))
            }
        }
    } catch (exception: BackendException) {
        Result2.failure(exception)
    }
    // Observers see failures as well as successes.
    responseObserver.onResult(result)
    return result
}

private suspend fun RiderBackendRepository.mapResult(response: Result2<Any?>): Result2<Unit> = try {
    when (response) {
        is Result2.Failure -> Result2.failure(response.exception)
        is Result2.Success -> {
            val data = response.value
            val unit = try {
                // Lists and ApiModelBase values go through the mapper; any other value passes
                // unchanged, and the cast to Unit throws unless the value is Unit.
                when (data) {
                    is List<*> -> mapper.mapResponses(data)
                    is ApiModelBase -> mapper.mapResponse(data)
                    else -> data
                } as Unit
            } catch (exception: Exception) {
                errorsDispatcher.log(FatalError.FailedToMapApiModel("Unit", exception))
                // The rethrow reaches the outer catch, which turns it into a failure after
                // logging.
                throw exception
            }
            Result2.success(unit)
        }
    }
} catch (exception: Exception) {
    Result2.failure(exception)
}

package app.backend.apicall

import com.google.gson.JsonSyntaxException
import featureflags.isEnabled
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2 as Logger
import result.ApiResult
import resultutils.errorOrNull

/**
 * Wraps an API call. The access token is refreshed first when it is missing or about to expire,
 * or when the call made with the current token fails with [NotAuthorizedException].
 * Calls made without an authenticated session fail with [NotAuthorizedException].
 */
suspend fun VoiRetrofitBackend.handleApiCall(apiCall: ParkingSpotApiCall): ApiResult<Unit> {
    // Without a session state the API is never called. The failure is dispatched as non-fatal.
    authenticationData.state
        ?: return ApiResult.failure(NotAuthorizedException).also {
            errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        }

    // A missing email is sent as "noemail" rather than failing the call.
    val riderId = authenticationData.email ?: "noemail"
    // This token is also passed to refreshAccessToken, which runs under the same lock.
    val accessToken = lock.withLock { authenticationData.accessToken }

    // Expiry is checked 30 seconds ahead, corrected by the server time offset
    if (accessToken != null &&
        !jwtHelper.isExpired(accessToken, clock.currentTimeMillis() - serverTimeSync.offsetMillis + 30_000)
    ) {
        // The token is present and still valid, so the call is first tried without refreshing
        val response = withContext(ioCoroutineContext) {
            apiCall(riderApi, accessToken, riderId)
        }
        // The configured delay runs after the response arrives and before it is mapped.
        applyNetworkDelay()
        val result = toBackendResult(mapResponse(response))
        // Each attempt is reported, so a call that is retried after a refresh is reported twice.
        apiCallReporter.report(result)
        // Only an authorization failure falls through to a refresh and retry. Success and every
        // other error return here, so each call is retried at most once.
        if (result.errorOrNull() !is NotAuthorizedException) {
            return result
        }
    }

    // Refresh the token, then retry the call with the new one
    val refreshed = lock.withLock {
        refreshAccessToken(accessToken)
    }
    return try {
        when (refreshed) {
            is ApiResult.Success -> {
                val newAccessToken = refreshed.value
                val response = withContext(ioCoroutineContext) {
                    // A second NotAuthorizedException from this retry is returned as is, with no
                    // further refresh.
                    apiCall(riderApi, newAccessToken, riderId)
                }
                applyNetworkDelay()
                toBackendResult(mapResponse(response))
                    .also { apiCallReporter.report(it) }
            }
            is ApiResult.Failure -> ApiResult.failure(refreshed.error)
        }
    } catch (e: BackendException) {
        ApiResult.failure(e)
    }
}

// Delays the request when a network delay is configured in the feature flags
private suspend fun VoiRetrofitBackend.applyNetworkDelay() {
    val networkDelay = featureFlags.get().networkDelay.value
    if (networkDelay.isEnabled()) {
        logger.log(
            Logger.Level.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.millis)
        )
        delay(networkDelay.millis)
    }
}

// Maps session models in a successful response; mapping failures are reported and returned as failures
private suspend fun VoiRetrofitBackend.mapResponse(response: ApiResult<Any?>): ApiResult<Unit> =
    try {
        when (response) {
            is ApiResult.Success -> {
                val mappedResponse = try {
                    when (val data = response.value) {
                        is List<*> -> sessionStore.mapResponses(data)
                        is SessionModelBase -> sessionStore.mapResponse(data)
                        else -> data
                    } as Unit
                } catch (e: Exception) {
                    errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("Unit", e))
                    // Rethrown after dispatching so the outer catch turns it into a failure.
                    throw e
                }
                ApiResult.Success(mappedResponse)
            }
            is ApiResult.Failure -> ApiResult.failure(response.error)
        }
    } catch (e: Exception) {
        ApiResult.failure(e)
    }

// Converts failures into backend exceptions, reporting responses that could not be parsed
private fun VoiRetrofitBackend.toBackendResult(result: ApiResult<Unit>): ApiResult<Unit> =
    try {
        when (result) {
            is ApiResult.Success -> ApiResult.Success(result.value)
            is ApiResult.Failure -> {
                val error = result.error as Exception
                // Only unparseable JSON is dispatched as fatal. All errors still go through
                // exceptionsMapper.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("Unit", error))
                }
                ApiResult.failure(exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        ApiResult.failure(e)
    }

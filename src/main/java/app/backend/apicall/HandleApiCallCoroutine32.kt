/*
 * Runs an authenticated backend call: it fails early without a signed-in user, uses the stored
 * token unless it is near expiry, and refreshes and retries once when the token is missing, near
 * expiry or rejected. Each attempt runs through proceedApiCall, which maps the payload, converts
 * errors and records the outcome. Token reads and refreshes share the repository lock.
 */
package app.backend.apicall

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
import obnevel.ObneVel

private suspend fun RiderBackendRepository.handleApiCall(apiCall: ApiCall): Result2<ObneVel> {
    this.authenticationData.getUser() ?: run {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // The email, or "noemail" when absent, is sent as the login type on every attempt.
    val xLoginType = authenticationData.getEmail() ?: "noemail"

    val accessToken = lock.withLock { authenticationData.getAccessToken() }
    // A token that expires within the next 30 seconds is treated as already expired
    if (accessToken?.let { jwtHelper.isExpired(it, clock.currentTimeMillis() - serverTimeSync.getOffsetMillis() + 30000) } == false) {
        val response = proceedApiCall(apiCall, accessToken, xLoginType)
        // Only a NotAuthorizedException falls through to the refresh, so proceedApiCall runs at
        // most twice per call.
        if (getErrorOrNull(response) !is NotAuthorizedException) return response
    }

    // The old token, possibly null, is handed to the refresh.
    val refreshResult = lock.withLock { refreshAccessToken(accessToken) }
    return try {
        when (refreshResult) {
            is Result2.Success -> proceedApiCall(apiCall, refreshResult.value, xLoginType)
            is Result2.Failure -> Result2.failure(refreshResult.error)
        }
    } catch (error: BackendException) {
        Result2.failure(error)
    }
}

private suspend fun RiderBackendRepository.proceedApiCall(
    apiCall: ApiCall,
    accessToken: String,
    xLoginType: String
): Result2<ObneVel> {
    val networkResult = withContext(ioCoroutineContext) { apiCall(riderApi, accessToken, xLoginType) }

    // Artificial delay configured through the feature registry
    val networkDelay = featuresRegistry.get().networkDelay().value()
    val delayMilliseconds = networkDelay.millis
    // The delay runs after the network call returns, so it holds back the result rather than the
    // request.
    if (networkDelay.asBoolean()) {
        val errorMessage = "Delay added to network request. Not expected in production unless you are a powerful QA."
        logDispatcher.log(Logger2.Level.WARN, "Network Delay", errorMessage, mapOf("delay" to delayMilliseconds))
        delay(delayMilliseconds)
    }

    val mappedResponse: Result2<ObneVel> = when (networkResult) {
        is Result2.Success -> try {
            // Lists and ApiModelBase payloads are resolved by the session store; anything else
            // passes through unchanged.
            val mapped = when (val payload = networkResult.value) {
                is List<*> -> sessionStore.resolveAll(payload)
                is ApiModelBase -> sessionStore.mapResponse(payload)
                else -> payload
            }
            // A payload that is not a ObneVel throws here and is reported as a mapping failure.
            Result2.Success(mapped as ObneVel)
        } catch (error: Exception) {
            errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("ApiObneVel", error))
            Result2.failure(error)
        }
        is Result2.Failure -> Result2.failure(networkResult.error)
    }

    val result: Result2<ObneVel> = try {
        when (mappedResponse) {
            is Result2.Success -> mappedResponse
            is Result2.Failure -> {
                val throwable = mappedResponse.error as Exception
                // Network and mapping failures both arrive here; only JSON syntax errors get an
                // extra parse report.
                if (throwable is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("ApiObneVel", throwable))
                }
                Result2.failure(exceptionsMapper.map(throwable))
            }
        }
    } catch (error: BackendException) {
        Result2.failure(error)
    }

    // Every attempt is recorded, including a rejected first one that is then retried.
    networkStateKeeper.update(result)
    return result
}

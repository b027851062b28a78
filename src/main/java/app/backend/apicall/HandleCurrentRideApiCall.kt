/*
 * Runs a rider API call with a usable access token and turns its response into a current ride
 * state result. handleApiCall rejects calls without a session, then tries the stored token if it
 * is still fresh. It falls back to a new token obtained under the shared mutex and calls again
 * when there is no fresh token or the first call fails as not authorized. Each attempt runs on the
 * IO context, waits for an optional feature-configured delay, goes through mapRide and is reported
 * to the network state keeper.
 */
package app.backend.apicall

import app.extensions.errorOrNull
import app.features.FeatureValue
import app.features.isPositive
import app.logging.Logger
import app.result.ApiResult
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.CurrentRideState
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Centralized function to handle the rider API calls.
 *
 * Each API call:
 * 1. Uses a token or refresh it if needed
 * 2. Map internal implementation exceptions to specific behaviours
 * 3. Map the response to the current ride state
 */
suspend fun handleApiCall(
    this_: RiderBackendRepository,
    apiCall: ApiCall
): ApiResult<CurrentRideState> {
    if (this_.authenticationData.session == null) {
        val failure = ApiResult.failure(NotAuthorizedException)
        this_.errorLogger.logNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }

    // The rider id falls back to "noemail" when no email is stored, and is passed unchanged to
    // every attempt.
    val riderId = this_.authenticationData.email ?: "noemail"

    // The access token is read under the same lock as the token refresh
    val accessToken: String? = this_.mutex.withLock {
        this_.authenticationData.accessToken
    }
    val currentAccessToken = accessToken?.takeIf {
        // Freshness is checked at the local clock minus the last known server delay plus 30000 ms,
        // so a token expiring within about 30 seconds of estimated server time is treated as stale
        // and goes straight to the refresh path.
        this_.jwtHelper.isTokenFresh(
            it,
            this_.clock.currentTimeMillis() - this_.serverTimeSync.lastKnownServerDelay + 30000
        )
    }

    if (currentAccessToken != null) {
        // The current token can still be used: call the API with it first
        val resultFirstCall = withContext(this_.ioCoroutineContext) {
            apiCall(this_.riderApi, currentAccessToken, riderId)
        }
        applyNetworkDelay(this_)

        val result = mapRide(this_, resultFirstCall)
        this_.networkStateKeeper.onApiResult(result)
        // If NotAuthorizedException, refresh the token before retrying
        val finalResult = result.takeUnless { it.errorOrNull() is NotAuthorizedException }
        if (finalResult != null) {
            return finalResult
        }
    }

    // Holding the mutex serializes refreshes from concurrent calls; the token read earlier, which
    // may be null or stale, is handed over as the argument.
    val newAccessTokenResult = this_.mutex.withLock {
        this_.getNewAccessTokenIfNeeded(accessToken)
    }

    return try {
        // The return in the Failure branch exits handleApiCall with the refresh error without
        // making a second call.
        val newAccessToken = when (newAccessTokenResult) {
            is ApiResult.Failure -> return ApiResult.failure(newAccessTokenResult.error)
            is ApiResult.Success -> newAccessTokenResult.value
        }
        val resultSecondCall = withContext(this_.ioCoroutineContext) {
            apiCall(this_.riderApi, newAccessToken, riderId)
        }
        applyNetworkDelay(this_)

        val result = mapRide(this_, resultSecondCall)
        this_.networkStateKeeper.onApiResult(result)
        result
    } catch (e: BackendException) {
        ApiResult.failure(e)
    }
}

/**
 * Waits for the network delay configured in the features, if any.
 */
private suspend fun applyNetworkDelay(this_: RiderBackendRepository) {
    // The feature value is used as milliseconds, both for the positivity check and for delay.
    val networkDelay = this_.featuresRegistry.get().networkDelayFeature().value.value

    if (FeatureValue.Millis(networkDelay).isPositive()) {
        this_.logDispatcher.log(
            Logger.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay)
        )
        delay(networkDelay)
    }
}

/**
 * Maps the API response to the current ride state and the failures to backend exceptions.
 */
private suspend fun mapRide(
    this_: RiderBackendRepository,
    response: ApiResult<*>
): ApiResult<CurrentRideState> {
    val mapped: ApiResult<CurrentRideState> = try {
        when (response) {
            is ApiResult.Success -> try {
                val value = when (val body = response.value) {
                    is List<*> -> this_.dataMapper.mapList(body)
                    is ApiModel -> this_.dataMapper.map(body)
                    else -> body
                }
                // If the mapped value is not a CurrentRideState the cast throws, which is logged
                // as a fatal mapping error by the catch below and rethrown.
                ApiResult.success(value as CurrentRideState)
            } catch (e: Exception) {
                this_.errorLogger.logFatal(FatalError.FailedToMapApiModel("ApiCurrentRideStateWrapper", e))
                throw e
            }
            is ApiResult.Failure -> ApiResult.failure(response.error)
        }
    } catch (e: Exception) {
        // Rethrown mapping errors become a failure so the second stage converts them like any
        // network failure.
        ApiResult.failure(e)
    }

    return try {
        when (mapped) {
            is ApiResult.Success -> ApiResult.success(mapped.value)
            is ApiResult.Failure -> {
                val exception = mapped.error as Exception
                // JSON syntax errors are also logged as fatal parse errors; every failure is then
                // converted by the error mapper.
                if (exception is JsonSyntaxException) {
                    this_.errorLogger.logFatal(FatalError.FailedToParseApiModel("ApiCurrentRideStateWrapper", exception))
                }
                ApiResult.failure(this_.errorMapper.toBackendException(exception))
            }
        }
    } catch (e: BackendException) {
        ApiResult.failure(e)
    }
}

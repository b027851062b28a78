/*
 * Runs one authenticated backend call that yields a Google Pay setup response, retrying once with
 * a refreshed token. It fails fast without a signed-in user, skips tokens near expiry, and runs
 * the call on the IO context. Every attempt gets the optional developer delay, has its result
 * converted by toApiResult and reported to networkStateKeeper. A missing or expiring token, or a
 * NotAuthorizedException, leads to one refresh under the shared lock and one retry.
 */
package app.backend.apicall

import app.feature.config.NetworkDelay
import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import payment.BrainTreeGooglePayInitSetupResponse

suspend fun handleApiCallContinuation6(
    v: RiderBackendRepository,
    apiCall: ParkingSpotApiCall
): Result2<BrainTreeGooglePayInitSetupResponse> {
    // Without a current user no request is sent; the failure is returned after a non-fatal report.
    if (v.authenticationData.currentUser() == null) {
        val failure = Result2.failure(NotAuthorizedException)
        v.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }
    val email = v.authenticationData.email ?: "noemail"

    // The token is read under the same mutex that guards the refresh, so this read cannot
    // interleave with a refresh running in another coroutine.
    val jwt = v.lock.withLock {
        v.authenticationData.accessToken()
    }

    // Tokens that expire within the next 30 seconds are treated as expired.
    val token = jwt?.takeUnless {
        // The reference time is local clock minus the server offset plus 30,000 ms; with clock
        // 1,000,000 and offset 5,000, expiry is checked against 1,025,000.
        v.jwtHelper.isExpired(it, v.clock.currentTimeMillis() - v.serverTimeSync.offsetMillis() + 30_000L)
    }

    if (token != null) {
        val attempt = withContext(v.ioContext) {
            apiCall.invoke(v.api, token, email)
        }
        v.applyNetworkDelay()
        val result = v.toApiResult(attempt)
        v.networkStateKeeper.onResult(result)
        val error = getErrorOrNull(result)
        // Success and every error other than NotAuthorizedException are returned as they are; only
        // NotAuthorizedException falls through to the refresh.
        if (error !is NotAuthorizedException) return result
    }

    // Refresh the token and retry once.
    val refreshed = v.lock.withLock {
        // The original jwt, which may be null or expiring, is handed to the refresh rather than
        // the filtered token.
        RiderBackendRepository.refreshAccessToken(v, jwt)
    }

    // Only one retry happens, so a second NotAuthorizedException is returned to the caller; a
    // BackendException thrown on this path becomes a failure.
    return try {
        when (refreshed) {
            is Result2.Failure -> Result2.failure(refreshed.error)
            is Result2.Success -> {
                val retryAttempt = withContext(v.ioContext) {
                    apiCall.invoke(v.api, refreshed.value, email)
                }
                v.applyNetworkDelay()
                val retryResult = v.toApiResult(retryAttempt)
                v.networkStateKeeper.onResult(retryResult)
                retryResult
            }
        }
    } catch (error: BackendException) {
        Result2.failure(error)
    }
}

/**
 * The delay comes from developer settings and is logged and awaited only when enabled.
 */
private suspend fun RiderBackendRepository.applyNetworkDelay() {
    val networkDelay = developerSettings.get().networkDelay().currentValue() as NetworkDelay.Millis
    if (networkDelay.isEnabled()) {
        logger.log(
            Logger2.Level.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.value)
        )
        delay(networkDelay.value)
    }
}

private suspend fun RiderBackendRepository.toApiResult(
    rawResult: Result2<*>
): Result2<BrainTreeGooglePayInitSetupResponse> {
    val mappedResult: Result2<BrainTreeGooglePayInitSetupResponse> = try {
        when (rawResult) {
            is Result2.Failure -> Result2.failure(rawResult.error)
            is Result2.Success -> {
                // Mapping errors are reported as fatal, then rethrown so the outer catch turns
                // them into a failure for the second stage.
                try {
                    // Lists go through resolveAll and ApiModelBase values through mapResponse; any
                    // other value passes unchanged.
                    val mapped = when (val value = rawResult.value) {
                        is List<*> -> sessionStore.resolveAll(value)
                        is ApiModelBase -> sessionStore.mapResponse(value)
                        else -> value
                    }
                    Result2.Success(mapped as BrainTreeGooglePayInitSetupResponse)
                } catch (error: Exception) {
                    errorsDispatcher.reportFatal(
                        FatalError.FailedToMapApiModel(
                            "ApiBrainTreeGooglePayInitSetupResponse",
                            error
                        )
                    )
                    throw error
                }
            }
        }
    } catch (error: Exception) {
        Result2.failure(error)
    }

    // Failures are translated by exceptionsMapper, with JSON syntax errors first reported as fatal
    // parse errors; a BackendException thrown during translation becomes the failure.
    return try {
        when (mappedResult) {
            is Result2.Success -> Result2.Success(mappedResult.value)
            is Result2.Failure -> {
                val error = mappedResult.error as Exception
                if (error is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(
                        FatalError.FailedToParseApiModel(
                            "ApiBrainTreeGooglePayInitSetupResponse",
                            error
                        )
                    )
                }
                Result2.failure(exceptionsMapper.map(error))
            }
        }
    } catch (error: BackendException) {
        Result2.failure(error)
    }
}

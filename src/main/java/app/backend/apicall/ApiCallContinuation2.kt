package app.backend.apicall

import app.feature.config.ConfigValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.results.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.ActiveRental
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Authorized network call. Controls the access token lifecycle and handles any synchronization
 * needed with the rest of the app, when required.
 */
private suspend fun VoiRetrofitBackend.handleApiCall(
    call: AccessTokenApiCall
): Result2<ActiveRental> {
    // Without current authentication data the call fails at once with NotAuthorizedException,
    // after a non-fatal report, and no token is read or refreshed.
    if (authenticationData.current() == null) {
        errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // A missing email is replaced by a fixed placeholder, so the call always receives a non-null
    // email.
    val email = authenticationData.email ?: "noemail"
    // Get a consistent token
    val token = lock.withLock { authenticationData.token() }
    // A null token skips the first attempt and goes straight to the refresh below.
    if (token != null) {
        // Expiry is checked 30 seconds ahead of the server-adjusted current time
        val expirationTimestamp = clock.currentTimeMillis() - serverTimeSync.currentOffset() + 30_000
        val existingTokenIsNotExpired = !jwtHelper.isExpired(token, expirationTimestamp)
        if (existingTokenIsNotExpired) {
            // Handle the call using the existing token
            val response = withContext(ioContext) { call(api, token, email) }
            // The optional debug delay runs after the response arrives and before it is mapped.
            applyNetworkDelay()
            // mapResult turns mapping exceptions into failures first, so toBackendResult can
            // convert those as well as network errors.
            val result = toBackendResult(mapResult(response))
            // Every attempt's outcome is recorded, including an unauthorized one that leads to a
            // refresh.
            networkStateKeeper.record(result)
            // If it was a non-authenticated exception, continue...
            if (result.getErrorOrNull() is NotAuthorizedException) {
                // Fall back
            } else {
                // Any other result, success or failure, is returned without refreshing the token.
                return result
            }
        }
    }
    // Get a new token and make the call again. If this part doesn't succeed we are done.
    // Otherwise, return the result
    val refreshed = lock.withLock { refreshAccessToken(token) }
    // Only BackendException is caught here; other exceptions propagate to the caller.
    return try {
        // The return inside the Failure branch exits the whole function with the refresh error.
        val newToken = when (refreshed) {
            is Result2.Success -> refreshed.value
            is Result2.Failure -> return Result2.failure(refreshed.error)
        }
        // The request is retried only once; an unauthorized result from this attempt is returned
        // as is.
        val response = withContext(ioContext) { call(api, newToken, email) }
        applyNetworkDelay()
        val result = toBackendResult(mapResult(response))
        networkStateKeeper.record(result)
        result
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun VoiRetrofitBackend.applyNetworkDelay() {
    // The cast fails with ClassCastException if the delay feature holds a non-long value.
    val delaySetting = featuresRegistry.get().delayFeature().value() as ConfigValue.LongValue
    if (delaySetting.asBoolean()) {
        logDispatcher.log(
            Logger2.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to delaySetting.value)
        )
        // The delay is in milliseconds, taken from the same config value.
        delay(delaySetting.value)
    }
}

private suspend fun VoiRetrofitBackend.mapResult(response: Result2<Any?>): Result2<ActiveRental> {
    return try {
        // Only successful payloads are mapped; an exception thrown while mapping becomes a
        // failure.
        when (response) {
            is Result2.Success -> Result2.success(mapResponse(response.value))
            is Result2.Failure -> Result2.failure(response.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }
}

private suspend fun VoiRetrofitBackend.mapResponse(data: Any?): ActiveRental {
    return try {
        // Lists go through resolveAll, ApiModelBase values through mapResponse, anything else
        // passes through, and the final cast throws if the result is not an ActiveRental.
        when (data) {
            is List<*> -> {
                sessionStore.resolveAll(data)
            }

            is ApiModelBase -> {
                sessionStore.mapResponse(data)
            }

            else -> {
                data
            }
        } as ActiveRental
    } catch (e: Exception) {
        // The failure is reported as fatal and then rethrown, so mapResult turns it into a
        // failure.
        errorsDispatcher.report(
            FatalError.FailedToMapApiModel(
                ActiveRentalResponseWrapper::class.java.simpleName,
                e
            )
        )
        throw e
    }
}

private fun VoiRetrofitBackend.toBackendResult(result: Result2<ActiveRental>): Result2<ActiveRental> {
    return try {
        when (result) {
            is Result2.Success -> Result2.success(result.value)

            is Result2.Failure -> {
                val e = result.error as Exception
                // JSON syntax errors are also reported as a parse failure before being mapped.
                if (e is JsonSyntaxException) {
                    errorsDispatcher.report(
                        FatalError.FailedToParseApiModel(
                            ActiveRentalResponseWrapper::class.java.simpleName,
                            e
                        )
                    )
                }
                // exceptionsMapper converts the raw exception into the error type returned to
                // callers.
                Result2.failure(exceptionsMapper.map(e))
            }
        }
    } catch (e: BackendException) {
        // A BackendException thrown during mapping is returned as a failure.
        Result2.failure(e)
    }
}

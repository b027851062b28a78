/*
 * Runs an authenticated rider API call with at most one token refresh and retry, and maps the
 * response to a UserIdentityVerificationConfig. The main function checks credentials, reads the
 * cached token under the backend lock, and calls the API on the IO context if the token passes the
 * expiry check. If the token is missing, fails that check or is rejected with
 * NotAuthorizedException, it refreshes the token under the same lock and calls again. Each attempt
 * goes through the flag-driven delay and mapApiResult, and its result is reported to the network
 * state keeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.LogLevel
import app.result.Result2
import app.result.getErrorOrNull
import identityverification.UserIdentityVerificationConfig
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun handleApiCallSuspend9(
    backend: RiderBackendRepository,
    apiCall: HandleApiCallLambda2
): Result2<Any?> {
    // Without credentials no call is attempted, and the case is reported as a non-fatal error.
    if (backend.authenticationData.getCredentials() == null) {
        backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    val email = backend.authenticationData.getEmail() ?: "noemail"

    var currentToken = backend.lock.withLock {
        backend.authenticationData.getToken()
    }

    val retryToken = currentToken
    if (retryToken != null) {
        // The threshold is local time corrected by the server offset and moved 30000 ms ahead; for
        // example, now 1_000_000 with offset 2_000 gives 1_028_000.
        val expiryThreshold = backend.clock.currentTimeMillis() -
            backend.serverTimeSync.offset() +
            30000

        if (!backend.jwtHelper.isExpired(retryToken, expiryThreshold)) {
            val firstAttempt = withContext(backend.ioCoroutineContext) {
                apiCall.invoke(backend.riderApi, retryToken, email)
            }
            applyNetworkDelay(backend)
            val mapped = mapApiResult(backend, firstAttempt)
            backend.networkStateKeeper.report(mapped)
            // Only a NotAuthorizedException falls through to the refresh; success and every other
            // failure are returned after the first attempt.
            if (mapped.getErrorOrNull() !is NotAuthorizedException) {
                return mapped
            }
        }
    }

    // Token missing, expired or rejected: refresh it and retry once.
    currentToken = backend.lock.withLock {
        // The stale token is handed to the refresh while the mutex is held, so concurrent callers
        // refresh one at a time; a failed refresh returns its error from inside withLock, which
        // releases the lock.
        when (val refreshResult = RiderBackendRepository.refreshAccessToken(backend, currentToken)) {
            is Result2.Failure -> return Result2.failure(refreshResult.error)
            is Result2.Success -> refreshResult.value
        }
    }

    return try {
        val secondAttempt = withContext(backend.ioCoroutineContext) {
            apiCall.invoke(backend.riderApi, currentToken, email)
        }
        applyNetworkDelay(backend)
        val mapped = mapApiResult(backend, secondAttempt)
        backend.networkStateKeeper.report(mapped)
        mapped
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

// Artificial latency configured through feature flags, meant for testing.
private suspend fun applyNetworkDelay(backend: RiderBackendRepository) {
    val delayMillis = (backend.featuresRegistry.get().current().value as Milliseconds).millis
    // The delay and its warning happen only when asBoolean treats the configured Milliseconds as
    // true.
    if (Milliseconds(delayMillis.toLong()).asBoolean()) {
        backend.logDispatcher.log(
            LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to delayMillis)
        )
        delay(delayMillis.toLong())
    }
}

private suspend fun mapApiResult(
    backend: RiderBackendRepository,
    response: Result2<Any?>
): Result2<Any?> {
    val mapped: Result2<Any?> = when (response) {
        is Result2.Success -> {
            try {
                // Lists and ApiModelBase bodies are resolved through the session store and other
                // bodies pass through unchanged; if the result is not a
                // UserIdentityVerificationConfig, the cast throws and is logged as a mapping
                // failure.
                val raw = when (val body = response.value) {
                    is List<*> -> {
                        backend.sessionStore.resolveAll(body)
                    }

                    is ApiModelBase -> backend.sessionStore.mapResponse(body)
                    else -> body
                }
                Result2.Success(raw as UserIdentityVerificationConfig)
            } catch (e: Exception) {
                backend.errorsDispatcher.logError(
                    FatalError.FailedToMapApiModel(
                        "ApiUserIdentityVerificationConfig",
                        e
                    )
                )
                Result2.failure(e)
            }
        }

        else -> response
    }

    if (mapped is Result2.Success) {
        return mapped
    }

    return try {
        // Past the success return, mapped can only be a Failure; JSON syntax errors are logged as
        // parse failures before exceptionsMapper translates the error.
        val error = (mapped as Result2.Failure).error
        if (error is JsonSyntaxException) {
            backend.errorsDispatcher.logError(
                FatalError.FailedToParseApiModel(
                    "ApiUserIdentityVerificationConfig",
                    error
                )
            )
        }

        Result2.failure(backend.exceptionsMapper.map(error))
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

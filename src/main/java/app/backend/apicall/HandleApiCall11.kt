/*
 * Runs one authenticated rider backend call that should yield a CyrazoRecurringInitSetup, and
 * retries it once with a refreshed access token. handleApiCall checks for authentication data and
 * reads the token under backend.lock. It then runs apiCall on the IO context and passes the raw
 * result to mapAndReport. mapAndReport resolves API models through the session store, maps
 * failures through exceptionsMapper and informs networkStateKeeper. Token refresh takes the same
 * lock, so token reads and refreshes from concurrent calls never overlap. applyDebugDelay inserts
 * a feature-flagged pause after each network call.
 */
package app.backend.apicall

import app.network.callbacks.LogDispatcher.LogLevel
import app.result.Result2
import com.google.gson.JsonSyntaxException
import features.isEnabled
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import payment.CyrazoRecurringInitSetup
import utils.getErrorOrNull

/**
 * Calls apiCall at most twice. A second call happens only after a successful refresh, and only
 * when the first result was NotAuthorizedException. If the token was missing or near expiry, the
 * single call is made after the refresh.
 */
suspend fun handleApiCall(
    backend: RiderBackendRepository,
    apiCall: DispatchingFunction2
): Result2<CyrazoRecurringInitSetup> {
    // 0. Quickly return in case we know we don't have a token in order to report the error
    if (backend.authenticationData.current() == null) {
        return Result2.failure(NotAuthorizedException).also {
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        }
    }

    // 1. Get email and access token
    val email = backend.authenticationData.getEmail() ?: "noemail"

    // Reading under the lock keeps this from interleaving with a refresh started by another
    // caller.
    val accessToken = backend.lock.withLock {
        backend.authenticationData.getAccessToken()
    }

    // 2. Try with current access token, if there is one and it is not expired
    if (accessToken != null && !backend.jwtHelper.isExpired(
            accessToken, backend.clock.currentTimeMillis() -
                    backend.serverTimeSync.offsetMillis() + 30_000 // give it slack
        )
    ) {
        // The time given to isExpired is the local clock corrected by the server offset and moved
        // 30 s ahead. For example, a clock of 100,000 with an offset of 5,000 gives 125,000.
        val firstApiCallResult = withContext(backend.ioCoroutineContext) {
            apiCall(backend.riderApi, accessToken, email)
        }
        applyDebugDelay(backend)

        val firstResult = mapAndReport(backend, firstApiCallResult)

        // Only when the first API call was rejected as not authorized we have a final attempt
        // by getting a new access token and trying the API call again
        if (firstResult.getErrorOrNull() !is NotAuthorizedException) {
            // Any success, and any error other than NotAuthorizedException, is returned here.
            return firstResult
        }
    }

    // No, expired or rejected access token -> get a new one
    val refreshResult = backend.lock.withLock {
        // The token passed here may be null or the one just rejected.
        RiderBackendRepository.refreshAccessToken(backend, accessToken)
    }
    return try {
        when (refreshResult) {
            is Result2.Success -> {
                val newAccessToken = refreshResult.value
                val newApiCallResult = withContext(backend.ioCoroutineContext) {
                    apiCall(backend.riderApi, newAccessToken, email)
                }
                applyDebugDelay(backend)
                mapAndReport(backend, newApiCallResult)
            }

            is Result2.Failure -> {
                Result2.failure(refreshResult.error)
            }
        }
    } catch (throwable: Throwable) {
        // Only a BackendException thrown on the retry path becomes a failure result; any other
        // throwable is rethrown.
        if (throwable is BackendException) {
            Result2.failure(throwable)
        } else {
            throw throwable
        }
    }
}

/**
 * The delay length comes from the networkDelay feature value, and nothing happens unless it is
 * enabled.
 */
private suspend fun applyDebugDelay(backend: RiderBackendRepository) {
    val delayDuration = backend.featuresRegistry.get().networkDelay().value
    if (delayDuration.isEnabled()) {
        backend.logDispatcher.log(
            level = LogLevel.WARN,
            tag = "Network Delay",
            message = "Delay added to network request. Not expected in production " +
                    "unless you are a powerful QA.",
            details = mapOf("delay" to delayDuration.millis),
        )
        delay(delayDuration.millis)
    }
}

private suspend fun mapAndReport(
    backend: RiderBackendRepository,
    result: Result2<*>
): Result2<CyrazoRecurringInitSetup> {
    val mappedResult = result
        .fold(
            onSuccess = { value ->
                try {
                    // A List goes through resolveAll, and a single ApiModelBase goes through
                    // mapResponse; other values pass through unchanged. If the final cast fails,
                    // the catch below reports it as a mapping failure.
                    @Suppress("UNCHECKED_CAST")
                    val resolved = when (value) {
                        is List<*> -> backend.sessionStore.resolveAll(
                            apiModels = value as List<ApiModelBase>
                        )
                        is ApiModelBase -> backend.sessionStore.mapResponse(value)
                        else -> value
                    }

                    Result2.Success(resolved as CyrazoRecurringInitSetup)
                } catch (e: Exception) {
                    backend.errorsDispatcher.report(
                        error = FatalError.FailedToMapApiModel(
                            errorType = "CyrazoRecurringSetupResponse",
                            cause = e,
                        )
                    )
                    // This failure still passes through exceptionsMapper in the second fold.
                    Result2.failure(error = e)
                }
            },
            onFailure = { error ->
                Result2.Failure(error)
            },
        )
    // A JsonSyntaxException is also reported as a parse failure before mapping. A BackendException
    // thrown by the mapper becomes a failure result.
    return try {
        mappedResult.fold(
            onSuccess = { value ->
                Result2.Success(value)
            },
            onFailure = { error ->
                val exception = error as Exception
                if (exception is JsonSyntaxException) {
                    backend.errorsDispatcher.report(
                        error = FatalError.FailedToParseApiModel(
                            errorType = "CyrazoRecurringSetupResponse",
                            cause = exception
                        )
                    )
                }

                Result2.failure(backend.exceptionsMapper.map(exception))
            }
        )
    } catch (e: BackendException) {
        // Whichever branch produced the result, networkStateKeeper.onResult receives it before it
        // is returned.
        Result2.failure(e)
    }.also { resultOfApiCall ->
        backend.networkStateKeeper.onResult(result = resultOfApiCall)
    }
}

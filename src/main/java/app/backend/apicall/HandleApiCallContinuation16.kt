/*
 * Runs a rider backend request with the stored access token. If that token is missing, close to
 * expiry or rejected as not authorized, it refreshes the token once and retries. The request
 * lambda receives the API, a token and the rider's email. Its raw result goes through
 * processApiCall, which maps the response into a pair of group pre-check data and vehicle
 * suggestion, or turns errors into translated failures. The shared lock serializes reading and
 * refreshing the token, and a feature flag can add an artificial delay after each network call.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.dispatch2.UiHelpers
import app.feature.config.asBoolean
import app.feature.config.asLong
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.Result2.Failure
import app.result.Result2.Success
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.GroupPreCheckData
import io.bratavo.voi.ride.PreCheckVehicleSuggestion
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun RiderBackendRepository.handleApiCallContinuation16(request: PrecheckRequestCall): Result2<Any?> {
    if (authenticationData.getCredentials() == null) {
        val failure = Result2.failure(NotAuthorizedException)
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }

    val riderEmail = authenticationData.getEmail() ?: "noemail"

    // The lock only guards reading the current token
    val previousAccessToken = lock.withLock { authenticationData.getAccessToken() }

    // The token counts as usable only if it stays valid 30 seconds past the server-adjusted
    // current time. For example, a token that expires 20 seconds from now is refreshed up front
    // instead of being sent.
    if (previousAccessToken != null && !jwtHelper.isExpired(
            previousAccessToken,
            clock.currentTimeMillis() - serverTimeSync.getOffset() + 30_000
        )
    ) {
        val response1 = withContext(ioCoroutineContext) {
            request.invoke(riderApi, previousAccessToken, riderEmail)
        }
        delayIfRequested()
        val result = processApiCall(response1)

        if (UiHelpers.getErrorOrNull(result) !is NotAuthorizedException) {
            return result // anything but an authorization failure is final
        }
    }

    // Reached with no token, a near-expiry token, or a NotAuthorizedException from the first
    // attempt, so the request is retried at most once.
    val result2 = lock.withLock { refreshAccessToken(previousAccessToken) }

    return try {
        when (result2) {
            is Success -> {
                val refreshedAccessToken = result2.value
                val response2 = withContext(ioCoroutineContext) {
                    request.invoke(riderApi, refreshedAccessToken, riderEmail)
                }
                delayIfRequested()

                processApiCall(response2)
            }
            is Failure -> Result2.failure(result2.error)
        }
    } catch (e: BackendException) {
        // Only BackendException is turned into a failure here; other exception types propagate to
        // the caller.
        Result2.failure(e)
    }
}

/**
 * The flag value serves as both switch and duration: when it reads as true, it is also read as a
 * millisecond count for delay.
 */
private suspend fun RiderBackendRepository.delayIfRequested() {
    val networkDelay = featuresRegistry.get().networkDelay().value()
    if (networkDelay.asBoolean()) {
        logDispatcher.log(
            Logger2.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.asLong())
        )
        delay(networkDelay.asLong())
    }
}

/**
 * Works in two stages: first the success value is converted into domain types, then any failure is
 * reported and translated by exceptionsMapper.
 */
private suspend fun RiderBackendRepository.processApiCall(response: Result2<Any?>): Result2<Any?> {
    val mapped: Result2<Any?> = try {
        when (response) {
            is Success -> {
                val pair = try {
                    val mappedValue = when (val value = response.value) {
                        is List<*> -> sessionStore.resolveAll(value)
                        is ApiModelBase -> sessionStore.mapResponse(value)
                        else -> value
                    }
                    // Generic type arguments are erased at runtime, so this cast checks only that
                    // the value is a Pair.
                    mappedValue as Pair<GroupPreCheckData?, PreCheckVehicleSuggestion?>
                } catch (e: Exception) {
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("ApiGroupPreCheckV2Response", e))
                    // Rethrown after the fatal report so that the outer catch turns it into a
                    // failure.
                    throw e
                }
                Result2.success(pair)
            }
            is Failure -> Result2.failure(response.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    val result: Result2<Any?> = try {
        when (mapped) {
            is Success -> Result2.success(mapped.value)
            is Failure -> {
                // Only JSON parse errors get a fatal report here, but every failure, including
                // mapping failures from the first stage, passes through exceptionsMapper.
                val e = mapped.error as Exception
                if (e is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("ApiGroupPreCheckV2Response", e))
                }
                Result2.failure(exceptionsMapper.map(e))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }

    // Network state is told about every processed outcome, success or failure, before it is
    // returned.
    networkStateKeeper.onApiResult(result)

    return result
}

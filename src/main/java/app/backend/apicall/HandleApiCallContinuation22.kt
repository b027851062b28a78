/*
 * Wraps authenticated rider API calls: a call with no session fails at once, a call with an
 * unexpired access token runs directly, and a retry with a refreshed token runs when the token is
 * missing or expired, or when the first call's mapped error is a NotAuthorizedException. Each raw
 * result passes through an optional configured network delay and then through a mapping step. That
 * step transforms list or model payloads via the session store, turns failures into backend
 * exceptions and records the outcome in the network state keeper. Token reads and refreshes both
 * run under the repository's lock.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2 as Logger
import app.result.Result2
import app.result.errorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.PreCheckVehicleSuggestion
import io.bratavo.voi.ride.PrecheckData
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun RiderBackendRepository.handleApiCall(proceedFunction: ProceedApiCallFunction): Result2<Any> {
    // Without a session the API is never called; the failure is built and a non-fatal error
    // reported before returning.
    if (authenticationData.currentSession() == null) {
        val result = Result2.failure(NotAuthorizedException)
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return result
    }
    val email = authenticationData.getEmail() ?: "noemail"
    val accessToken = lock.withLock { authenticationData.accessToken() }
    if (accessToken != null) {
        // Validate auth token. The clock is skewed by 30s so that a token which is about to expire
        // is already treated as expired
        val serverTimeMillis = clock.currentTimeMillis() - serverTimeSync.timeOffset() + 30000L

        if (!jwtHelper.isExpired(accessToken, serverTimeMillis)) {
            // If auth token isn't expired, attempt API call
            val firstCallResult = withContext(ioCoroutineContext) {
                proceedFunction(riderApi, accessToken, email)
            }
            val firstMappedResult = mapProceedResult(delayIfDebug(firstCallResult))
            // An unauthorized response falls through to the token refresh below
            if (firstMappedResult.errorOrNull() !is NotAuthorizedException) {
                return firstMappedResult
            }
        }
    }
    // The old token, possibly null, is handed to refreshAccessToken while holding the same lock
    // used to read it, so concurrent callers refresh one at a time.
    val refreshTokenResult = lock.withLock { refreshAccessToken(accessToken) }
    return try {
        when (refreshTokenResult) {
            is Result2.Failure -> Result2.failure(refreshTokenResult.error)
            is Result2.Success -> {
                // Otherwise proceed with API call and the refreshed access token
                val secondCallResult = withContext(ioCoroutineContext) {
                    proceedFunction(riderApi, refreshTokenResult.value, email)
                }
                mapProceedResult(delayIfDebug(secondCallResult))
            }
        }
    } catch (e: BackendException) {
        // A BackendException thrown on the retry path becomes a failure result instead of
        // propagating to the caller.
        Result2.failure(e)
    }
}

private suspend fun RiderBackendRepository.delayIfDebug(result: Result2<Any>): Result2<Any> {
    // The feature value must be FeatureValue.Milliseconds, or this cast throws.
    val millis = (featuresRegistry.get().networkDelay().value() as FeatureValue.Milliseconds).millis
    if (FeatureValue.Milliseconds(millis).asBoolean) {
        logDispatcher.log(
            Logger.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to millis)
        )
        // Only suspends; the result is returned untouched.
        delay(millis)
    }
    return result
}

@Suppress("UNCHECKED_CAST")
private suspend fun RiderBackendRepository.mapProceedResult(result: Result2<Any>): Result2<Any> {
    val mappedResult: Result2<Any> = try {
        when (result) {
            is Result2.Failure -> Result2.failure(result.error)
            is Result2.Success -> try {
                // Lists and ApiListModel payloads go through the session store; any other value
                // passes through as is.
                val value = when (val any = result.value) {
                    is List<*> -> sessionStore.transformList(any)
                    is ApiListModel -> sessionStore.transformModel(any)
                    else -> any
                }
                // The generic arguments are unchecked, but a value that is not a Pair throws here
                // and is reported as fatal.
                Result2.success(value as Pair<PrecheckData?, PreCheckVehicleSuggestion?>)
            } catch (e: Exception) {
                errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("ApiPreCheckV2Response", e))
                // Rethrown after reporting so the outer catch turns it into a failure result.
                throw e
            }
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }
    val finalResult: Result2<Any> = try {
        when (mappedResult) {
            is Result2.Success -> Result2.success(mappedResult.value)
            is Result2.Failure -> {
                val error = mappedResult.error as Exception
                if (error is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("ApiPreCheckV2Response", error))
                }
                // Every failure, parse error or not, is normalized through exceptionsMapper before
                // being returned.
                Result2.failure(exceptionsMapper.toBackendException(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    // Both successes and failures are recorded here, once per mapped response.
    networkStateKeeper.update(finalResult)
    return finalResult
}

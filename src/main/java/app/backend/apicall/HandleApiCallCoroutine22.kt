/*
 * Runs one rider-backend API call that yields a PrerideConfig, using the repository's session,
 * token lock, clock and error reporting. It needs a session, reads the access token under the lock
 * and, if that token is not expiring soon, calls the API on the IO context. The raw result is
 * resolved through the session store, cast, and its errors reported and mapped; the network state
 * keeper receives each mapped outcome. A missing or expiring token, or a NotAuthorizedException
 * from the first try, leads to one token refresh under the lock and one retry.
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
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import results.errorOrNull
import ride.PrerideConfig

private suspend fun RiderBackendRepository.handleApiCall(apiCall: ApiTokenCall): Result2<PrerideConfig> {
    // Without a session nothing is called: a non-fatal error is reported and
    // NotAuthorizedException is returned.
    if (authenticationData.session() == null) {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    // A null email is replaced by a fixed string, so apiCall always gets a non-null value.
    val email = authenticationData.email ?: "noemail"

    // Reading the token under the same lock as the refresh below keeps the read from running
    // during a refresh.
    val token = lock.withLock(block = authenticationData::accessToken)

    // The expiry check uses a time 30 seconds ahead of the offset-corrected clock. For example,
    // with a clock of 1,000,000 ms and an offset of 5,000 ms, the check uses 1,025,000 ms. A token
    // that fails this check skips straight to the refresh.
    if (token != null && !jwtHelper.isExpired(
            token,
            clock.currentTimeMillis() - serverTimeSync.offset() + 30.seconds.inWholeMilliseconds
        )
    ) {
        val result: Result2<Any> =
            withContext(ioCoroutineContext) { apiCall.invoke(riderApi, token, email) }

        // When the delay flag is on, a warning is logged and the coroutine suspends after the call
        // returns, before mapping.
        val networkDelay = featureRegistry.get().networkDelay.value
        if (networkDelay.asBoolean()) {
            logger.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            delay(networkDelay.millis)
        }

        val mappedResult: Result2<PrerideConfig> = try {
            when (result) {
                is Result2.Success -> {
                    try {
                        // Lists and ResolvableApiModel values are resolved through the session
                        // store; any other value passes through unchanged.
                        val value = when (val data = result.value) {
                            is List<*> -> sessionStore.resolveAllIfPossible(data)
                            is ResolvableApiModel -> sessionStore.resolveIfPossible(data)
                            else -> data
                        }
                        Result2.success(value as PrerideConfig)
                    } catch (exception: Exception) {
                        // A failed resolve or cast is reported as a mapping error, then rethrown
                        // so the outer catch turns it into a failure.
                        errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiPrerideConfigWrapper", exception))
                        throw exception
                    }
                }
                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (exception: Exception) {
            Result2.failure(exception)
        }

        val safeResult: Result2<PrerideConfig> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.success(mappedResult.value)
                is Result2.Failure -> {
                    // Only JSON syntax errors get a parse report; every failure is then passed
                    // through exceptionsMapper.
                    val exception = mappedResult.error as Exception
                    if (exception is JsonSyntaxException) {
                        errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiPrerideConfigWrapper", exception))
                    }
                    Result2.failure(exceptionsMapper.map(exception))
                }
            }
        } catch (backendException: BackendException) {
            Result2.failure(backendException)
        }

        networkStateKeeper.update(safeResult)

        val error = safeResult.errorOrNull()
        // Any outcome except NotAuthorizedException, success included, is final; that error falls
        // through to a single refresh and retry.
        if (error !is NotAuthorizedException) return safeResult
    }

    // The old token, which may be null, is handed to refreshAccessToken while holding the lock.
    val refreshResult = lock.withLock {
        //try to refresh the token
        refreshAccessToken(token)
    }

    try {
        // A failed refresh ends the call with the refresh error, so there is no retry.
        val newToken = when (refreshResult) {
            is Result2.Success -> refreshResult.value
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }

        // The retry repeats the first attempt's delay, resolve, cast and error-mapping steps with
        // the new token, but a second NotAuthorizedException is returned rather than refreshed
        // again.
        val newResult: Result2<Any> =
            withContext(ioCoroutineContext) { apiCall.invoke(riderApi, newToken, email) }

        val networkDelay = featureRegistry.get().networkDelay.value
        if (networkDelay.asBoolean()) {
            logger.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            delay(networkDelay.millis)
        }

        val newMappedResult: Result2<PrerideConfig> = try {
            when (newResult) {
                is Result2.Success -> {
                    try {
                        val value = when (val data = newResult.value) {
                            is List<*> -> sessionStore.resolveAllIfPossible(data)
                            is ResolvableApiModel -> sessionStore.resolveIfPossible(data)
                            else -> data
                        }
                        Result2.success(value as PrerideConfig)
                    } catch (exception: Exception) {
                        errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiPrerideConfigWrapper", exception))
                        throw exception
                    }
                }
                is Result2.Failure -> Result2.failure(newResult.error)
            }
        } catch (exception: Exception) {
            Result2.failure(exception)
        }

        val newSafeResult: Result2<PrerideConfig> = try {
            when (newMappedResult) {
                is Result2.Success -> Result2.success(newMappedResult.value)
                is Result2.Failure -> {
                    val exception = newMappedResult.error as Exception
                    if (exception is JsonSyntaxException) {
                        errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiPrerideConfigWrapper", exception))
                    }
                    Result2.failure(exceptionsMapper.map(exception))
                }
            }
        } catch (backendException: BackendException) {
            Result2.failure(backendException)
        }

        // The retry's outcome also updates the network state before it is returned.
        networkStateKeeper.update(newSafeResult)

        return newSafeResult

    } catch (backendException: BackendException) {
        // A BackendException thrown anywhere in the retry block is returned as a failure rather
        // than propagated.
        return Result2.failure(backendException)
    }
}

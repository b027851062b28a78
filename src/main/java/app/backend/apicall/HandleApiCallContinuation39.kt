package app.backend.apicall

import activityscore2.ActivityScoreConfigurationResult
import app.feature.config.FeatureRegistry
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.ApiActivityScoreConfigurationResponse
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Runs an API call with the stored access token.
 *  1. Fails with [NotAuthorizedException] if there is no session,
 *  2. Uses the stored token while it is valid; when it is missing, about to expire or rejected
 *     as unauthorized, refreshes it and retries once,
 *  3. Maps the result and updates the network state keeper.
 */
@Suppress("unused")
suspend fun RiderBackendRepository.handleApiCall(runApiCall: ApiCallProceeder4<Any?>) : Result2<Any?> {
    // Without a session the call returns before reading a token or calling the API, and only a
    // non-fatal error is dispatched.
    if (authenticationData.getSession() == null) {
        val notAuthFailure = Result2.Failure(NotAuthorizedException)
        errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        return notAuthFailure
    }
    // A missing email becomes a fixed placeholder, so runApiCall always receives a non-null
    // string.
    val email = authenticationData.getEmail() ?: "noemail"

    // One attempt with a given token, used for both the stored token and the refreshed one; each
    // attempt maps its result and updates networkStateKeeper on its own.
    suspend fun proceed2(token: String) : Result2<Any?> {
        val rawResult = withContext(ioCoroutineContext) {
            runApiCall(riderApi, token, email)
        }
        // The configured delay is applied after the API call has returned, so it only holds back
        // delivery of a result that has already been fetched.
        val delayMillis = (featuresRegistry.get().getDelayConfig().getValue() as FeatureRegistry.Milliseconds).millis
        val withWarmUp = asBoolean(FeatureRegistry.Milliseconds(delayMillis))
        if (withWarmUp) {
            logDispatcher.log(
                level = Logger2.LogLevel.WARN,
                message = "Network Delay",
                description = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                params = mapOf("delay" to delayMillis)
            )
            delay(delayMillis)
        }
        val mapped = try {
            when (rawResult) {
                is Result2.Failure -> Result2.Failure(rawResult.error)
                is Result2.Success<*> -> {
                    try {
                        // Lists go through resolveAll, a single ApiModelBase through mapResponse,
                        // and any other value passes unchanged; every branch is then cast to
                        // ActivityScoreConfigurationResult.
                        val mapData = if (rawResult.value is List<*>) {
                            @Suppress("UNCHECKED_CAST")
                            sessionStore.resolveAll(rawResult.value as List<app.backend.apicall.ApiModelBase>)
                        } else if (rawResult.value is app.backend.apicall.ApiModelBase) {
                            sessionStore.mapResponse(rawResult.value as app.backend.apicall.ApiModelBase)
                        } else {
                            rawResult.value
                        }
                        Result2.Success(mapData as ActivityScoreConfigurationResult)
                    } catch (ex: Exception) {
                        errorsDispatcher.report(
                            FatalError.FailedToMapApiModel(
                                apiModelName = ApiActivityScoreConfigurationResponse::class.java.simpleName,
                                exception = ex
                            )
                        )
                        // Rethrowing after the report lets the outer catch turn the mapping error
                        // into a Failure instead of letting it escape.
                        throw ex
                    }
                }
            }
        } catch (ex: Exception) {
            Result2.Failure(ex)
        }
        // A BackendException thrown while mapping the failure is caught below and returned as a
        // Failure.
        val finalResult = try {
            when (mapped) {
                is Result2.Failure -> {
                    // A JsonSyntaxException is reported as a parse failure before exceptionsMapper
                    // translates the exception for the caller.
                    val throwable = mapped.error as Exception
                    if (throwable is JsonSyntaxException) {
                        errorsDispatcher.report(
                            FatalError.FailedToParseApiModel(
                                apiModelName = ApiActivityScoreConfigurationResponse::class.java.simpleName,
                                exception = throwable
                            )
                        )
                    }
                    Result2.Failure(exceptionsMapper.map(throwable))
                }
                is Result2.Success<*> -> Result2.Success(mapped.value)
            }
        } catch (err: BackendException) {
            Result2.Failure(err)
        }
        // Every attempt reaches networkStateKeeper, including a first attempt that fails as
        // unauthorized and is then retried.
        networkStateKeeper.update(finalResult)
        return finalResult
    }

    var token: String? = null
    // The token is read under the same lock that guards refreshing, so the read does not
    // interleave with a refresh in progress.
    lock.lock()
    try {
        token = authenticationData.getAccessToken()
    } finally {
        lock.unlock()
    }
    if (token != null) {
        // The token counts as expired 30 s early against server-adjusted time. For example, a
        // clock of 1,000,000 ms with an offset of 5,000 is checked as 1,025,000.
        val nowMs = clock.currentTimeMillis() - serverTimeSync.getOffset() + 30_000L
        if (!jwtHelper.isExpired(token, nowMs)) {
            val result = proceed2(token)
            // Only NotAuthorizedException falls through to the refresh. Successes and other
            // failures are returned unchanged.
            if (result.getErrorOrNull() !is NotAuthorizedException) return result
        }
    }

    // refresh path: refresh the token and retry
    lock.lock()
    // The lock is held for the whole refresh, so concurrent callers refresh one at a time; the
    // stale token, or null, is passed in.
    val refreshResult: Result2<String> = try {
        refreshAccessToken(token)
    } finally {
        lock.unlock()
    }
    // A failed refresh is returned as is. A retry that fails again is not retried, and a
    // BackendException thrown during it becomes a Failure.
    return try {
        when (refreshResult) {
            is Result2.Failure -> Result2.Failure(refreshResult.error)
            is Result2.Success<*> -> proceed2(refreshResult.value as String)
        }
    } catch (err: BackendException) {
        Result2.Failure(err)
    }
}

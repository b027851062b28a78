/*
 * Runs an authenticated rider API call and returns its outcome as a Result2. The stored access
 * token is read under the lock and used if it is not close to expiry. If the token is missing,
 * expiring or rejected as not authorized, it is refreshed under the same lock and the call is made
 * once more. proceedApiCall runs each attempt on the IO context, maps the body, converts errors to
 * backend exceptions and reports the result.
 */
package app.backend.apicall

import app.devsettings.NetworkDelay
import app.devsettings.isEnabled
import app.logging.LogDispatcher.Level.WARN
import app.result.Result2
import app.result.exceptionOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun RiderBackendRepository.handleApiCallCoroutine3(apiCall: LinkFunction): Result2<Any?> {
    // Without a user id no call is made: the failure is returned at once and tracked as a
    // non-fatal error.
    if (authenticationData.userId() == null) {
        return Result2.failure(NotAuthorizedException)
            .also { errorTracker.trackNonFatal(NonFatalError.NotAuthenticatedApiCall) }
    }
    // Falls back to a fixed placeholder when no email is stored, and that value is passed to the
    // call as is.
    val name = authenticationData.email ?: "noemail"
    // Read under the same lock that guards the refresh below, so this read waits for any refresh
    // that holds the lock.
    val session: String? = lock.withLock { authenticationData.accessToken() }
    // The current time is shifted by clockOffset before the margin is added; with now 100000 ms
    // and offset 0, expiry is checked at 130000.
    if (session != null &&
        // 30 s safety margin before the token's expiry
        !accessTokenChecker.isExpired(session, clock.currentTimeMillis() - clockOffset.offsetMillis() + 30000)
    ) {
        val result = proceedApiCall {
            ProceedApiCallTokenLambda(apiCall, this, session, name).invokeSuspend()
        }
        // Only a not-authorized failure falls through to the refresh; any success or other failure
        // is returned unchanged.
        if (result.exceptionOrNull() !is NotAuthorizedException) {
            return result
        }
    }
    // Missing, expired or rejected token: refresh it and call again.
    val refreshed = lock.withLock { refreshAccessToken(session) }
    return try {
        when (refreshed) {
            is Result2.Failure -> Result2.failure(refreshed.error)
            is Result2.Success -> {
                val newToken = refreshed.value as String
                proceedApiCall {
                    ProceedApiCallRetryLambda(apiCall, this, newToken, name).invokeSuspend()
                }
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun RiderBackendRepository.proceedApiCall(
    apiCall: suspend () -> Any?,
): Result2<Any?> {
    // The call must produce a Result2, or this cast throws.
    val response = withContext(ioCoroutineContext) { apiCall() } as Result2<*>
    // The developer delay is applied after the response has arrived and before mapping.
    val networkDelay = developerSettings.get().networkDelay().current() as NetworkDelay.Delay
    if (networkDelay.isEnabled()) {
        logDispatcher.d(
            level = WARN,
            tag = "Network Delay",
            message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
            details = mapOf("delay" to networkDelay.millis)
        )
        delay(networkDelay.millis)
    }
    val mapped: Result2<Any?> = try {
        when (response) {
            is Result2.Failure -> Result2.failure(response.error)
            is Result2.Success -> {
                var body = response.value
                // A mapping failure is tracked as fatal and rethrown, then caught below and turned
                // into a failure.
                val unit = try {
                    if (body is List<*>) {
                        body = apiModelMapper.mapList(body)
                    } else if (body is MappableApiModel) {
                        body = apiModelMapper.map(body)
                    }
                    body as Unit
                } catch (e: Exception) {
                    errorTracker.trackFatal(
                        FatalError.FailedToMapApiModel(ApiResponseModel::class.java.simpleName, e)
                    )
                    throw e
                }
                Result2.success(unit)
            }
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }
    val result: Result2<Any?> = try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                val error = mapped.error as Exception
                if (error is JsonSyntaxException) {
                    errorTracker.trackFatal(
                        FatalError.FailedToParseApiModel(ApiResponseModel::class.java.simpleName, error)
                    )
                }
                // Every failure, including the mapping and parse errors above, leaves as the
                // exception produced by errorMapper.
                Result2.failure(errorMapper.toBackendException(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    // The observer is told of each outcome, success or failure.
    apiResultObserver.onResult(result)
    return result
}

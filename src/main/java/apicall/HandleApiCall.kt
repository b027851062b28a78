package apicall

import com.google.gson.JsonSyntaxException
import featureconfig.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.LogDispatcher
import result.Result
import result.Result.Companion.failure
import result.Result.Failure
import result.Result.Success
import resultutils.getErrorOrNull

/**
 * Runs the call with a cached token, and refreshes the token and retries once when it is missing,
 * expiring or rejected as unauthorized.
 */
private suspend fun VoiRetrofitBackend.handleApiCall(
    call: (RiderApi, String, String) -> Result<Any?>
): Result<Unit> {

    // Without a session, neither the call nor a token refresh is attempted.
    if (authenticationData.getSession() == null) {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure(NotAuthorizedException)
    }

    val email = authenticationData.email ?: "noemail"

    suspend fun mapResult(result: Result<Any?>): Result<Unit> {
        val converted: Result<Unit> = when (result) {
            is Failure -> failure(result.error)
            is Success -> try {
                val value = result.value
                val mapped = try {
                    when (value) {
                        is List<*> -> sessionStore.resolveAll(value)
                        is ApiModelBase -> sessionStore.mapResponse(value)
                        else -> value
                    } as Unit
                } catch (error: Exception) {
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", error))
                    // Rethrown after reporting so the outer catch turns it into a failure.
                    throw error
                }
                Success(mapped)
            } catch (error: Exception) {
                failure(error)
            }
        }

        return try {
            when (converted) {
                is Success -> Success(converted.value)
                is Failure -> {
                    val error = converted.error as Exception
                    if (error is JsonSyntaxException) {
                        errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                    }
                    failure(exceptionsMapper.map(error))
                }
            }
        } catch (error: BackendException) {
            failure(error)
        }
    }

    suspend fun proceed(token: String): Result<Unit> {

        val result = withContext(ioCoroutineContext) {
            call.invoke(riderApi, token, email)
        }

        featuresRegistry.get().networkDelay().value().also { delayMs ->
            if (delayMs.asBoolean()) {
                logDispatcher.log(
                    LogDispatcher.Level.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to delayMs.millis)
                )
                // The delay runs on every attempt, so a retried call waits twice.
                delay(delayMs.millis)
            }
        }

        val mappedResult = mapResult(result)

        // Reported after mapping, so the keeper sees the same result the caller gets.
        networkStateKeeper.onResult(mappedResult)

        return mappedResult
    }

    /**
     * access token we use for this call - either from local cache or refreshed
     * if the cached one is missing or expired
     */
    var accessToken = lock.withLock { authenticationData.getAccessToken() }

    if (accessToken != null) {
        /**
         * the token is checked against the server-corrected time and is
         * treated as expired 30 seconds early, so a refresh is requested
         * first whenever it may be expired
         */
        val nowBeforeHandlingTheRequest = clock.currentTimeMillis() - serverTimeSync.offsetMillis()
        val allowedServerTimeDelayMs = 1000 * 30 // 30 seconds

        /**
         * access token we have is valid
         * then let's check if the call went through successfully
         */
        val tokenNotExpired = !jwtHelper.isExpired(accessToken, nowBeforeHandlingTheRequest + allowedServerTimeDelayMs)
        if (tokenNotExpired) {
            val result = proceed(accessToken)
            // Only NotAuthorizedException falls through to the refresh and retry; any other
            // success or failure is returned as is.
            if (result.getErrorOrNull() !is NotAuthorizedException) return result
        }
    }

    /**
     * access token we have is either
     * - missing
     * - expired
     * - UNAUTHORISED error was returned by the call
     * the refresh runs while holding the lock
     */
    val refreshResult = lock.withLock { refreshAccessToken(accessToken) }
    // If the refresh fails, its error is returned and the API is not called a second time.
    accessToken = when (refreshResult) {
        is Success -> refreshResult.value
        is Failure -> return failure(refreshResult.error)
    }

    return try {
        proceed(accessToken)
    } catch (error: BackendException) {
        failure(error)
    }
}

/*
 * Runs one rider API call with authentication, token expiry checks, result mapping and error
 * normalization, retrying once with a refreshed token when needed. The stored access token is
 * read, and refreshed, while holding the backend's lock. If the token is not judged expired, the
 * call goes through proceed, then mapResult, then finish, and that result is returned unless it is
 * a not-authorized error. In every other case the token is refreshed and the same pipeline runs
 * one more time.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.utils.coroutines.CoroutineLauncher
import app.utils.coroutines.delay
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError

suspend fun handleApiCallCoroutine24(backend: RiderBackendRepository, proceedCall: RiderApi.(String, String) -> Result2<Any?>): Result2<Any?> {

        // With no current authentication, the call fails with NotAuthorizedException before any
        // network work, and a non-fatal error is reported.
        if(backend.authenticationData.currentAuthentication() == null){
            val authenticationError = Result2.failure(NotAuthorizedException)
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return authenticationError
        }

        // The email stands in as the user id passed to the call, with a fixed fallback when it is
        // null.
        val userId = backend.authenticationData.email ?: "noemail"

        backend.lock.lock()
        // The finally block releases the lock even when reading the token throws.
        val accessTokenString = try{ backend.authenticationData.accessToken() } finally { backend.lock.unlock() }

        if (accessTokenString != null) {

            // Check if access token is likely to still be valid at the time that the request is processed on the server
            val expectedExecutionTimestamp = backend.clock.currentTimeMillis() - backend.serverTimeSync.currentOffset() + 30000

            // Expiry is checked against a moment 30 seconds ahead of the server-adjusted clock.
            // For example, a local time of 1,000,000 ms and an offset of 2,000 give a reference of
            // 1,028,000.
            if (!backend.jwtHelper.isExpired(jwt = accessTokenString, referenceTimestamp = expectedExecutionTimestamp)) {
                val result = backend.finish(backend.mapResult(backend.proceed(proceedCall, accessTokenString, userId)))
                val isNotAuthorizedError = (UiHelpers.getErrorOrNull(result) is NotAuthorizedException)

                // Only a not-authorized error warrants refreshing the token and retrying the request
                if (!isNotAuthorizedError) {
                    return result
                }
            }
        }

        // Try refresh token
        backend.lock.lock()
        // This point is reached when no token is stored, when the token is judged expired, or when
        // the first attempt was not authorized. The old token, which may be null, is passed to the
        // refresh.
        val accessTokenResult = try{ RiderBackendRepository.refreshAccessToken(backend, accessTokenString) } finally { backend.lock.unlock() }

        // Give up if all we get is an error.
        val newAccessTokenString = when (accessTokenResult) {
            is Result2.Failure -> return Result2.failure(accessTokenResult.error)
            is Result2.Success -> accessTokenResult.value
        }

        // This retry runs at most once. Unlike the first attempt, a BackendException thrown here
        // becomes a failure instead of propagating.
        val result = try {
            backend.finish(backend.mapResult(backend.proceed(proceedCall, newAccessTokenString, userId)))
        } catch (e: BackendException) {
            Result2.failure(e)
        }

        return result

}

private suspend fun RiderBackendRepository.proceed(proceedCall: RiderApi.(String, String) -> Result2<Any?>, applicableAccessTokenString: String, userId: String): Result2<Any?> {
    // The API call runs on ioCoroutineContext, receiving the token and the user id as its two
    // string arguments.
    val result = CoroutineLauncher.runOn(ioCoroutineContext) {
        proceedCall(riderApi, applicableAccessTokenString, userId)
    }

    // The delay runs only after the call has finished, so it postpones the result but does not
    // change it.
    val maybeDelay = featuresRegistry.get().latest().value()
    val shouldApplyDelay = maybeDelay.milliseconds.asBoolean()

    if (shouldApplyDelay) {
        val delayMillis = maybeDelay.milliseconds
        logDispatcher.log(Logger2.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to delayMillis))
        delay(delayMillis)
    }

    return result
}

/**
 * Lists are resolved through resolveAll, ApiModelBase values through mapResponse, and other values
 * pass through unchanged. A mapping exception is reported as fatal and returned as a failure.
 */
private suspend fun RiderBackendRepository.mapResult(result: Result2<Any?>): Result2<Any?> =
    try {
        when (result) {
            is Result2.Failure -> result
            is Result2.Success -> {
                val value = result.value
                val mapped = when (value) {
                    is List<*> -> sessionStore.resolveAll(value)
                    is ApiModelBase -> sessionStore.mapResponse(value)
                    else -> value
                }
                Result2.success(mapped)
            }
        }
    } catch (e: Exception) {
        errorsDispatcher.report(FatalError.FailedToMapApiModel((Unit::class.java).simpleName, e))
        Result2.failure(e)
    }

private fun RiderBackendRepository.finish(result: Result2<Any?>): Result2<Any?> {
    val mapped = try {
        when (result) {
            is Result2.Success -> Result2.success(result.value)
            is Result2.Failure -> {
                // JSON syntax errors are also reported as fatal. Every other failure only goes
                // through exceptionsMapper.
                val error = result.error as Exception
                val e = when (error) {
                    is JsonSyntaxException -> {
                        errorsDispatcher.report(FatalError.FailedToParseApiModel((Unit::class.java).simpleName, error))
                        exceptionsMapper.map(error)
                    }
                    else -> exceptionsMapper.map(error)
                }

                Result2.failure(e)
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }

    // The final result, whether success or failure, is handed to networkStateKeeper before it is
    // returned.
    networkStateKeeper.onResult(mapped)

    return mapped
}

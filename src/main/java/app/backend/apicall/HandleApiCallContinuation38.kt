/*
 * Runs an authenticated backend call and returns its outcome as a Result2<String>. handleApiCall
 * rejects calls when no user is signed in. Otherwise it tries the stored access token if that
 * token is not close to expiry. If that attempt is skipped or ends in NotAuthorizedException, it
 * refreshes the token under the shared lock and retries once. Each attempt runs on the IO context,
 * then goes through the optional feature-flag delay and mapApiResult, which converts the payload
 * and errors and reports the result to networkStateKeeper.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.LogLevel
import app.outcome.errorOrNull
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun VoiRetrofitBackend.handleApiCall(apiCall: BackendCallFunction): Result2<String> {
    if (authenticationData.user == null) {
        val result = Result2.failure(NotAuthorizedException)
        errorsSender.sendNonFatalError(NonFatalError.NotAuthenticatedApiCall)
        return result
    }
    val email = authenticationData.email ?: "noemail"
    val currentToken = lock.withLock { authenticationData.accessToken() }
    val isLeeway = 30 * 1000L
    // The 30 000 ms leeway is added to the server-adjusted clock time, so a token expiring within
    // the next 30 seconds counts as expired and goes straight to refresh.
    if (currentToken != null && !jwtHelper.isExpired(
            currentToken,
            clock.currentTimeMillis() - serverTimeSync.offset() + isLeeway
        )
    ) {
        val result = withContext(ioCoroutineContext) {
            apiCall(riderApi, currentToken, email)
        }
        applyNetworkDelayForTheLoveOfGod()
        val mappedResult = mapApiResult(result)
        // Only an authorization failure falls through to the token refresh below
        if (mappedResult.errorOrNull() !is NotAuthorizedException) {
            return mappedResult
        }
    }
    // The token read earlier is passed to refreshAccessToken, null when none was stored; the
    // refresh holds the same lock that guards token reads.
    val refreshResult = lock.withLock { refreshAccessToken(currentToken) }
    return try {
        when (refreshResult) {
            is Result2.Success -> {
                val retryResult = withContext(ioCoroutineContext) {
                    apiCall(riderApi, refreshResult.value, email)
                }
                applyNetworkDelayForTheLoveOfGod()
                mapApiResult(retryResult)
            }

            is Result2.Failure -> Result2.failure(refreshResult.error)
        }
    } catch (e: Throwable) {
        // Only a BackendException thrown during the retry becomes a failure result; any other
        // throwable, including coroutine cancellation, propagates.
        if (e is BackendException) {
            Result2.failure(e)
        } else {
            throw e
        }
    }
}

private suspend fun VoiRetrofitBackend.applyNetworkDelayForTheLoveOfGod() {
    // The delay is active only when the flag value reads as true, and its value is then used as
    // milliseconds for delay.
    val networkDelay = featuresRegistry.get().networkDelay().value()
    if (networkDelay.asBoolean()) {
        logDispatcher.log(
            LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.value)
        )
        delay(networkDelay.value)
    }
}

private suspend fun VoiRetrofitBackend.mapApiResult(apiResult: Result2<Any?>): Result2<String> {
    val mappedResult: Result2<String> = when (apiResult) {
        is Result2.Success -> try {
            val mappedValue = try {
                val apiObject = when (val value = apiResult.value) {
                    is List<*> -> sessionStore.resolveAll(value)
                    is ApiModelBase -> sessionStore.mapResponse(value)
                    else -> value
                }
                // Lists and ApiModelBase values are first resolved through sessionStore; any
                // result that is not a String fails this cast, is reported as FailedToMapApiModel,
                // and is rethrown to become a failure.
                apiObject as String
            } catch (e: Exception) {
                errorsSender.sendError(FatalError.FailedToMapApiModel("ApiLink", e))
                throw e
            }
            Result2.success(mappedValue)
        } catch (e: Exception) {
            Result2.failure(e)
        }

        is Result2.Failure -> Result2.failure(apiResult.error)
    }
    val result: Result2<String> = try {
        when (mappedResult) {
            is Result2.Success -> Result2.success(mappedResult.value)
            is Result2.Failure -> {
                val error = mappedResult.error as Exception
                if (error is JsonSyntaxException) {
                    errorsSender.sendError(FatalError.FailedToParseApiModel("ApiLink", error))
                }
                // Only JSON syntax errors are also reported, but every failure is translated by
                // exceptionsMapper; a BackendException thrown there is caught below.
                Result2.failure(exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    // Every final result, success or failure, reaches networkStateKeeper before it is returned.
    networkStateKeeper.onResult(result)
    return result
}

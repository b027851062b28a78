/*
 * Runs an authenticated backend call and returns its result. It fails at once when no credentials
 * are stored. Otherwise it uses the cached access token unless that token expires within 30
 * seconds of server-adjusted time. When the token is missing or the call is rejected with
 * NotAuthorizedException, it refreshes the token under the shared lock and retries once. Each call
 * runs on the IO context, has its value mapped and its errors converted, and the outcome is passed
 * to networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import feature.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2
import app.result.Result2
import util.errorOrNull

suspend fun handleApiCall(
    apiCall: ApiCallFunction12
): Result2<Unit> {
    if (authenticationData.credentials() == null) {
        errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    @Suppress("DEPRECATION")
    val riderEmail = authenticationData.email ?: "noemail"

    var accessToken = lock.withLock { authenticationData.accessToken() }
    // Subtracting the server offset gives server time: with a local clock of 1_000_000 and an
    // offset of 2_000, the expiry check is made at 1_028_000. A null from isExpired keeps the
    // token.
    val belowNow = clock.currentTimeMillis() - serverTimeSync.offset()
    // A token that expires within the next 30 seconds is treated as expired
    val validToken = accessToken?.takeUnless {
        jwtHelper.isExpired(it, belowNow + 30_000) == true
    }

    if (validToken != null) {
        val response = proceedApiCall(apiCall, validToken, riderEmail)
        if (response.errorOrNull() !is NotAuthorizedException) {
            return response
        }
    }

    // No usable token or the call was rejected: refresh the token and try once more
    val tokenRefreshResult = lock.withLock { refreshAccessToken(accessToken) }
    // A failed refresh is returned as it is, and only a BackendException thrown by the retried
    // call becomes a failure here.
    return try {
        when (tokenRefreshResult) {
            is Result2.Failure -> Result2.failure(tokenRefreshResult.error)
            is Result2.Success -> proceedApiCall(apiCall, tokenRefreshResult.value, riderEmail)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

@Suppress("TooGenericExceptionCaught")
private suspend fun proceedApiCall(
    apiCall: ApiCallFunction12,
    accessToken: String,
    email: String
): Result2<Unit> {
    val result = withContext(ioCoroutineContext) {
        apiCall.invoke(riderApi, accessToken, email)
    }
    val networkStateDelay = featuresRegistry.get().networkDelay().currentValue()
    if (networkStateDelay.asBoolean) {
        logDispatcher.log(
            Logger2.Level.WARN, "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkStateDelay.millis)
        )
        
        delay(networkStateDelay.millis)
    }

    // Mapping errors are reported and turned into a failed result
    val mappedResult = try {
        result.mapValue {
            // A mapped value that is not Unit fails the cast, so it is reported like any other
            // mapping error and rethrown, and the outer catch turns it into a failure.
            try {
                when (it) {
                    is List<*> -> dataMapper.resolveAll2(it)
                    is ApiModelBase -> dataMapper.mapResponse(it)
                    else -> it
                } as Unit
            } catch (e: Exception) {
                errorsDispatcher.dispatch(FatalError.FailedToMapApiModel("Unit", e))
                throw e
            }
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    val finalResult = try {
        mappedResult.mapFailure {
            if (it is JsonSyntaxException) {
                errorsDispatcher.dispatch(FatalError.FailedToParseApiModel("Unit", it))
            }
            // Every failure, including a reported JSON syntax error, is converted to a
            // BackendException. If the converter throws one, that exception becomes the failure.
            exceptionsMapper.toBackendException(it)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }

    networkStateKeeper.onResult(finalResult)

    return finalResult
}

/*
 * Runs an authenticated rider API call and turns its outcome into a Result2 of DebtState.
 * handleApiCall needs a session, reuses the stored access token unless it is close to expiry, and
 * after an unauthorized result refreshes the token under the giantBackendLogger lock and retries
 * once. proceedApiCall runs the call on ioContext, may add a configured delay, maps the response
 * body to a DebtState and converts failures into backend exceptions.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.LogLevel
import app.result.Result2
import app.result.exceptionOrNull
import debt.DebtState
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun VoiRetrofitBackend.handleApiCall(
    apiCall: VoiBackendApi.(String, String) -> Result2<*>
): Result2<DebtState> {
    // Without a session no request is sent; the problem is reported as non-fatal and
    // NotAuthorizedException is returned.
    if (authenticationData.session == null) {
        val failure = Result2.failure(NotAuthorizedException)
        errorsDispatcher.onNonFatalError(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }

    val email = authenticationData.email ?: "noemail"
    val storedToken: String? = giantBackendLogger.withLock { authenticationData.accessToken }
    // Tokens that expire within the next 30 seconds are refreshed up front
    val validToken = storedToken?.takeUnless {
        // Expiry is checked against server-adjusted time: with clock 1,000,000 and offset 2,000,
        // the token must stay valid past 1,028,000.
        jwtHelper.isExpired(it, clock.currentTimeMillis() - serverTimeSync.timeOffsetMillis() + 30000)
    }

    if (validToken != null) {
        val result = proceedApiCall(validToken, email, apiCall)
        // An unauthorized response falls through to a token refresh and a retry
        if (result.exceptionOrNull() !is NotAuthorizedException) {
            return result
        }
    }

    // The refresh starts from the stored token, which may be null or expired, and the lock keeps
    // it from overlapping reads of that token.
    val refreshed = giantBackendLogger.withLock { refreshAccessToken(storedToken) }
    val refreshedToken = when (refreshed) {
        is Result2.Success -> refreshed.value as String
        is Result2.Failure -> return Result2.failure(refreshed.error)
    }
    // The retry is made once; its result is returned whether or not it is again unauthorized.
    return proceedApiCall(refreshedToken, email, apiCall)
}

private suspend fun VoiRetrofitBackend.proceedApiCall(
    token: String,
    email: String,
    apiCall: VoiBackendApi.(String, String) -> Result2<*>
): Result2<DebtState> = try {
    val response = withContext(ioContext) { riderApi.apiCall(token, email) }
    val networkDelay = featuresRegistry.get().networkDelay().value() as Milliseconds
    if (networkDelay.asBoolean) {
        logDispatcher.log(
            LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.millis)
        )
        delay(networkDelay.millis)
    }

    val mapped: Result2<DebtState> = try {
        when (response) {
            is Result2.Success -> {
                // Lists go through mapApiModels, a single ApiModel through mapApiModel, and any
                // other value is cast directly; a failed mapping or cast is reported as fatal,
                // then rethrown and turned into a failure below.
                val body = try {
                    when (val value = response.value) {
                        is List<*> -> dataMapper.mapApiModels(value)
                        is ApiModel -> dataMapper.mapApiModel(value)
                        else -> value
                    } as DebtState
                } catch (e: Exception) {
                    errorsDispatcher.onFatalError(FatalError.FailedToMapApiModel("ApiDebtResponse", e))
                    throw e
                }
                Result2.success(body)
            }
            is Result2.Failure -> Result2.failure(response.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    val result: Result2<DebtState> = try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                val error = mapped.error as Exception
                // JSON syntax errors are also reported as fatal before conversion.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.onFatalError(FatalError.FailedToParseApiModel("ApiDebtResponse", error))
                }
                Result2.failure(backendErrorMapper.toBackendException(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    // A BackendException thrown earlier in this call skips the observer and is returned by the
    // outer catch.
    apiCallObserver.onResult(result)
    result
} catch (e: BackendException) {
    Result2.failure(e)
}

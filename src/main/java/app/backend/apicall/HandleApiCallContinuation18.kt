/*
 * Runs one payment confirmation call with the stored access token. If the token is missing, about
 * to expire or rejected, it refreshes the token under the backend lock and calls once more. Each
 * raw result goes through mapApiResult, which passes list or BackendResponse values to the session
 * store and casts them to Unit, then through toBackendResult, which turns failures into backend
 * exceptions. The result listener sees every mapped result, and a delay set by a feature flag may
 * follow each network call.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.errorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.withContext

suspend fun handleApiCallContinuation18(
    backend: VoiRetrofitBackend,
    apiCall: PaymentConfirmCall
): Result2<Unit> {
    // Without credentials no call or refresh is attempted: a non-fatal error is reported and
    // NotAuthorizedException is returned.
    if (backend.authenticationData.getCredentials() == null) {
        val error = NotAuthorizedException
        backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(error)
    }
    val email = backend.authenticationData.getEmail() ?: "noemail"
    // The token is read under the same lock that guards the refresh below, so the read cannot
    // overlap a refresh.
    backend.lock.lock()
    val token = try {
        backend.authenticationData.getAccessToken()
    } finally {
        backend.lock.unlock()
    }
    // A token that lapses within the next 30 seconds counts as expired.
    if (token != null && !backend.tokenValidator.isExpired(
            token,
            backend.clock.currentTimeMillis() - backend.clockOffset.getMillis() + 30000
        )
    ) {
        val result = withContext(backend.ioContext) { apiCall.invoke(backend.api, token, email) }
        applyNetworkDelay(backend)
        // The session store processes the value first, and only then is any failure mapped to a
        // backend exception.
        val backendResult = toBackendResult(backend, mapApiResult(backend, result))
        backend.callResultListener.onResult(backendResult)
        // A rejected token falls through to a refresh and a retry.
        if (backendResult.errorOrNull() !is NotAuthorizedException) {
            return backendResult
        }
    }
    // This line is reached with a null token, a token that is about to expire, or after a
    // NotAuthorizedException; the old token, possibly null, is passed to the refresh.
    backend.lock.lock()
    val refreshResult = try {
        backend.refreshAccessToken(token)
    } finally {
        backend.lock.unlock()
    }
    return try {
        when (refreshResult) {
            is Result2.Failure -> Result2.failure(refreshResult.error)
            is Result2.Success -> {
                val newToken = refreshResult.value
                // Whatever the retry returns is final, even another NotAuthorizedException, so
                // each call refreshes at most once.
                val result = withContext(backend.ioContext) { apiCall.invoke(backend.api, newToken, email) }
                applyNetworkDelay(backend)
                val backendResult = toBackendResult(backend, mapApiResult(backend, result))
                backend.callResultListener.onResult(backendResult)
                backendResult
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun applyNetworkDelay(backend: VoiRetrofitBackend) {
    // The flag value is cast to Millis, so any other FeatureValue type throws here.
    val delayMillis = (backend.featuresRegistry.get().networkDelay().getValue() as FeatureValue.Millis).millis
    if (FeatureValue.Millis(delayMillis).isEnabled()) {
        backend.logDispatcher.log(Logger2.LogLevel.WARN, "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to delayMillis))
        kotlinx.coroutines.delay(delayMillis)
    }
}

private suspend fun mapApiResult(backend: VoiRetrofitBackend, result: Result2<*>): Result2<Unit> {
    return try {
        when (result) {
            is Result2.Failure -> Result2.failure(result.error)
            is Result2.Success -> {
                val unit = try {
                    var value: Any? = result.value
                    // Lists and BackendResponse values go through the session store; anything else
                    // is cast to Unit unchanged.
                    if (value is List<*>) {
                        value = backend.sessionStore.processList(value)
                    } else if (value is BackendResponse) {
                        value = backend.sessionStore.process(value)
                    }
                    value as Unit
                } catch (e: Exception) {
                    backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                    // Rethrown after the fatal report so the outer catch turns it into a failure.
                    throw e
                }
                Result2.Success(unit)
            }
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }
}

private fun toBackendResult(backend: VoiRetrofitBackend, result: Result2<Unit>): Result2<Unit> {
    return try {
        when (result) {
            is Result2.Failure -> {
                val exception = result.error as Exception
                // Only JSON syntax failures are also reported as fatal parse errors, but every
                // failure is passed to the error mapper.
                if (exception is JsonSyntaxException) {
                    backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", exception))
                }
                Result2.failure(backend.errorMapper.toBackendException(exception))
            }
            is Result2.Success -> Result2.Success(result.value)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

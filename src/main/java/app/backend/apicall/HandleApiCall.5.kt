/*
 * Runs an authenticated backend call and retries it at most once with a refreshed access token.
 * handleApiCall first checks the auth state, then reads the token under `lock`. It makes the call
 * only if the token will not expire within 30 seconds. If the token is missing, expiring or
 * rejected as unauthorized, it refreshes under the same lock and calls again. Each raw result goes
 * through mapApiResult, which maps success values and turns failures into backend exceptions, and
 * then goes to `networkStateKeeper`.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.exceptionOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun <ApiModel : Any> VoiRetrofitBackend.handleApiCall(
    apiCall: app.backend.apicall.TokenApiCall3<ApiModel>
): Result2<Unit> {
    // With no auth state the call is never made, and the failure is reported as non-fatal.
    if (authenticationData.getAuthState() == null) {
        val failure = Result2.failure(NotAuthorizedException)
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }

    val email = authenticationData.email ?: "noemail"

    // The read shares the mutex used for refreshing, so it waits for any refresh in progress
    // instead of reading mid-refresh.
    val token = lock.withLock {
        authenticationData.getAccessToken()
    }
    // Expiry is checked 30 s ahead on a server-adjusted clock. For example, local time 100000 with
    // offset 5000 is checked at 125000.
    if (
        token != null && !jwtHelper.isExpired(
            token,
            clock.currentTimeMillis() - serverTimeSync.offsetMillis() + 30 * 1000
        )
    ) {
        val result = withContext(ioCoroutineContext) {
            apiCall(riderApi, token, email)
        }

        val delay = featuresRegistry.get().networkDelay().value().millis
        // The extra suspension happens only when the flag's millisecond value converts to true.
        if (FeatureRegistry.Milliseconds(delay).asBoolean()) {
            logDispatcher.log(
                logLevel = Logger2.LogLevel.WARN,
                tag = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                attributes = mapOf("delay" to delay)
            )
            kotlinx.coroutines.delay(delay)
        }

        val apiResult = mapApiResult(result)
        networkStateKeeper.onApiCallResult(apiResult)
        // a rejected token falls through to the refresh below
        if (apiResult.exceptionOrNull() !is NotAuthorizedException) {
            return apiResult
        }
    }

    // attempt to refresh the access token; refreshes are serialized by the lock
    val refreshResult = lock.withLock {
        // The token used in the first attempt is passed in, and it may be null.
        refreshAccessToken(token)
    }

    try {
        // A failed refresh returns its error at once, so there is no second call.
        val refreshedToken = when (refreshResult) {
            is Result2.Failure -> return Result2.failure(refreshResult.error)
            is Result2.Success -> refreshResult.value
        }

        val result = withContext(ioCoroutineContext) {
            apiCall(riderApi, refreshedToken, email)
        }

        val delay = featuresRegistry.get().networkDelay().value().millis
        if (FeatureRegistry.Milliseconds(delay).asBoolean()) {
            logDispatcher.log(
                logLevel = Logger2.LogLevel.WARN,
                tag = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                attributes = mapOf("delay" to delay)
            )
            kotlinx.coroutines.delay(delay)
        }

        val apiResult = mapApiResult(result)
        networkStateKeeper.onApiCallResult(apiResult)
        // The retry result is final, even if it is unauthorized again.
        return apiResult
    } catch (e: BackendException) {
        // Only BackendException is converted here, and other exceptions propagate to the caller.
        return Result2.failure(e)
    }
}

// Maps the api model to the domain model and api errors to backend exceptions.
private suspend fun VoiRetrofitBackend.mapApiResult(result: Result2<*>): Result2<Unit> {
    // The first stage maps a successful payload and leaves a failure unchanged.
    val mapped: Result2<Unit> = try {
        when (result) {
            is Result2.Failure -> Result2.failure(result.error)
            is Result2.Success -> {
                // Lists go through mapList and MappableApiModel values through map, while other
                // values pass through unchanged. A mapping exception is reported as fatal and
                // rethrown, so the outer catch turns it into a failure.
                val model = try {
                    when (val value = result.value) {
                        is List<*> -> apiModelMapper.mapList(value)
                        is MappableApiModel -> apiModelMapper.map(value)
                        else -> value
                    } as Unit
                } catch (e: Exception) {
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                    throw e
                }
                Result2.success(model)
            }
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    // The second stage converts every failure into a backend exception, and it also reports JSON
    // syntax errors as parse failures.
    return try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                val error = mapped.error as Exception
                if (error is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result2.failure(backendExceptionMapper.toBackendException(error))
            }
        }
    } catch (e: BackendException) {
        // If the mapper itself throws a BackendException, that exception becomes the failure.
        Result2.failure(e)
    }
}

/*
 * Wraps RiderApiService calls made through RiderBackendRepository with credential checks, token
 * refresh, result mapping and error normalization. handleApiCall reads the access token under
 * sharedLockCoroutine and calls proceedApiCall directly while the token is not about to expire.
 * When the token is missing, expiring, or rejected with NotAuthorizedException, it refreshes the
 * token under the same lock and retries once. proceedApiCall runs the call on ioCoroutineContext,
 * applies an optional configured delay, maps API models, converts failures into backend exceptions
 * and passes the final result to apiCallListener.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.util.exceptionOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApiService
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend inline fun <reified T> RiderBackendRepository.handleApiCall(
    noinline apiCall: RiderApiService.(String, String) -> Result2<*>
): Result2<T> {
    // Return early there are no credentials
    if (authenticationData.state == null) {
        val failure =
            Result2.failure(NotAuthorizedException)
        // Without credentials the API is never called: the call is reported as non-fatal and fails
        // with NotAuthorizedException.
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }

    val email = authenticationData.email ?: "noemail"
    val token: String? = sharedLockCoroutine.withLock {
        authenticationData.accessToken
    }

    // The token counts as expired if it expires before the clock, shifted by
    // serverTimeSync.offsetMillis, plus 30 000 ms. A null token counts as expired, so it goes
    // straight to refresh.
    val isTokenExpired = token?.let {
        jwtHelper.isExpired(
            it,
            clock.currentTimeMillis() - serverTimeSync.offsetMillis + 30_000L
        )
    } ?: true

    if (!isTokenExpired) {
        // token is non-null here, because a null token made isTokenExpired true above.
        val result = proceedApiCall<T>(apiCall, token!!, email)
        // An unauthorized response falls through to the token refresh below
        if (result.exceptionOrNull() !is NotAuthorizedException) {
            return result
        }
    }

    // Refresh shares the lock used for reading the token, so a refresh and a token read never
    // overlap.
    val refreshResult = sharedLockCoroutine.withLock {
        refreshAccessToken(token)
    }

    // Only one retry is made, and a BackendException it throws becomes a failure.
    return try {
        when (refreshResult) {
            is Result2.Success -> proceedApiCall(apiCall, refreshResult.value, email)
            is Result2.Failure -> Result2.failure(refreshResult.error)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

@PublishedApi
internal suspend inline fun <reified T> RiderBackendRepository.proceedApiCall(
    noinline apiCall: RiderApiService.(String, String) -> Result2<*>,
    token: String,
    email: String
): Result2<T> {
    val result = withContext(ioCoroutineContext) {
        riderApi.apiCall(token, email)
    }

    val requestDelayMillis =
        (featuresRegistry.get().networkRequestDelay.value as FeatureRegistry.Milliseconds).millis
    // Artificial delay configured for testing slow networks
    if (FeatureRegistry.Milliseconds(requestDelayMillis).asBoolean()) {
        logDispatcher.log(
            level = Logger2.Level.WARN,
            tag = "Network Delay",
            message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
            extras = mapOf("delay" to requestDelayMillis)
        )
        delay(requestDelayMillis)
    }

    val mapped: Result2<T> = try {
        when (result) {
            is Result2.Success -> Result2.success(
                try {
                    // Lists go through mapList, ApiModel values go through map, and other values
                    // pass through unchanged. The cast to T is unchecked.
                    when (val value = result.value) {
                        is List<*> -> apiModelMapper.mapList(value)
                        is ApiModel -> apiModelMapper.map(value)
                        else -> value
                    } as T
                } catch (e: Exception) {
                    // The exception is rethrown after reporting, and the outer catch at 105 turns
                    // it into a failure.
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel(T::class.java.simpleName, e))
                    throw e
                }
            )
            is Result2.Failure -> Result2.failure(result.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    val apiResult: Result2<T> = try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                // Every failure, including mapping errors, goes through backendExceptionMapper.
                // JSON syntax errors are also reported as fatal parse errors.
                val error = mapped.error as Exception
                if (error is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel(T::class.java.simpleName, error))
                }
                Result2.failure(backendExceptionMapper.toBackendException(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }

    // The listener receives each final result, whether it succeeded or failed.
    apiCallListener.onResult(apiResult)
    return apiResult
}

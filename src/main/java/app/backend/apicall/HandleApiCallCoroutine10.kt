/*
 * Runs an API call that yields a Boolean, trying the stored access token first and, when it is
 * missing, about to expire or rejected as unauthorized, refreshing it and calling once more. Each
 * attempt runs on the backend's IO context. Its raw result then goes through the optional debug
 * delay, mapping to Boolean and mapping of errors, and is handed to the observer in that order.
 * Reading the token and refreshing it both happen under the backend's lock.
 */
package app.backend.apicall

import app.debug.NetworkDelay
import app.debug.isDelayEnabled
import app.logging.Logger
import app.result.Result2
import app.results.errorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs [apiCall] with the stored access token. When the token is missing, about to expire
 * or rejected as unauthorized, the token is refreshed and the call is made once more.
 */
class HandleApiCallCoroutine10(
    private val backend: VoiRetrofitBackend,
    private val apiCall: ProceedApiCallFunction8,
) {
    suspend operator fun invoke(): Result2<Boolean> {

        // Without stored authentication data no call or refresh is attempted, and a
        // NotAuthorizedException failure is returned after a non-fatal report.
        if (backend.accessTokenStorage.getAuthenticationData() == null) {
            val failure: Result2<Boolean> = Result2.failure(NotAuthorizedException)
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return failure
        }

        // The "noemail" fallback is what apiCall receives when no email is stored.
        val email = backend.accessTokenStorage.email ?: "noemail"
        // The token is read under the same lock that guards the refresh below.
        val token: String? = backend.lock.withLock {
            backend.accessTokenStorage.getAccessToken()
        }

        // The token is checked against a moment 30 seconds ahead of the server time.
        if (token != null && !backend.jwtHelper.isExpired(
                token,
                backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30000
            )
        ) {
            // Reached only with a token not yet expired at the shifted moment. For example, a
            // clock of 1000000 and an offset of 5000 make isExpired check 1025000.
            val response = withContext(backend.ioContext) {
                ProceedApiCallFirst(
                    apiCall = apiCall,
                    backend = backend,
                    token = token,
                    email = email
                ).invoke()
            }
            applyNetworkDelay()
            val result = mapBackendErrors(mapApiModel(response))
            // The observer sees every result of the first attempt, including an unauthorized one
            // that leads on to a retry.
            backend.apiCallObserver.onResult(result)
            // An unauthorized result falls through to a token refresh and a second attempt.
            if (result.errorOrNull() !is NotAuthorizedException) {
                return result
            }
        }

        // Reached when the token was null or near expiry, or the first attempt was unauthorized;
        // the old token, possibly null, is passed to refreshAccessToken.
        val refreshed = backend.lock.withLock {
            backend.refreshAccessToken(token)
        }

        return try {
            // A failed refresh returns its error directly from invoke, and the second call is
            // skipped.
            val newToken = when (refreshed) {
                is Result2.Success -> refreshed.value
                is Result2.Failure -> return Result2.failure(refreshed.error)
            }
            val response = withContext(backend.ioContext) {
                ProceedApiCallSecond(
                    apiCall = apiCall,
                    backend = backend,
                    token = newToken,
                    email = email
                ).invoke()
            }
            applyNetworkDelay()
            val result = mapBackendErrors(mapApiModel(response))
            backend.apiCallObserver.onResult(result)
            result
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    /** Waits for the network delay configured in the debug settings, if one is enabled. */
    private suspend fun applyNetworkDelay() {
        // This expects the configured delay to be NetworkDelay.Fixed; the cast throws for any
        // other variant.
        val networkDelay = backend.debugSettings.get().networkDelay.value as NetworkDelay.Fixed
        if (isDelayEnabled(networkDelay)) {
            backend.logger.log(
                Logger.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            // This suspends the coroutine rather than blocking the IO thread.
            delay(networkDelay.millis)
        }
    }

    /**
     * Lists go through mapList, ApiModel through map, and any other value as it is; the outcome is
     * then cast to Boolean, and failures keep their error.
     */
    private suspend fun mapApiModel(response: Result2<*>): Result2<Boolean> =
        try {
            when (response) {
                is Result2.Success -> {
                    val mapped = try {
                        when (val value = response.value) {
                            is List<*> -> backend.mapper.mapList(value)
                            is ApiModel -> backend.mapper.map(value)
                            else -> value
                        } as Boolean
                    } catch (e: Exception) {
                        // A mapping or cast failure is reported as fatal, then rethrown so that
                        // the outer catch turns it into a failure result.
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel("ApiCableLockState", e)
                        )
                        throw e
                    }
                    Result2.Success(mapped)
                }
                is Result2.Failure -> Result2.failure(response.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

    /**
     * Successes pass through unchanged. Failure errors are converted by exceptionMapper, and JSON
     * syntax errors are also reported as fatal.
     */
    private fun mapBackendErrors(result: Result2<Boolean>): Result2<Boolean> =
        try {
            when (result) {
                is Result2.Success -> Result2.Success(result.value)
                is Result2.Failure -> {
                    val error = result.error as Exception
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel("ApiCableLockState", error)
                        )
                    }
                    Result2.failure(backend.exceptionMapper.toBackendException(error))
                }
            }
        } catch (e: BackendException) {
            // A BackendException thrown while converting becomes the failure instead.
            Result2.failure(e)
        }
}

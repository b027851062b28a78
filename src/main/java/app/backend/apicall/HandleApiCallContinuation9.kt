/*
 * Wraps one authenticated rider backend call: it checks for authentication data, reads the access
 * token under the backend mutex and calls through ProceedApiCallOne, or through ProceedApiCallTwo
 * after a refresh. Both attempts run through proceedApiCall. That step switches to the IO context,
 * applies any configured delay, maps the raw value and converts failures through the exceptions
 * mapper. It then reports the final result to the response dispatcher. The mutex is held only
 * while reading or refreshing the token, not during the call itself.
 */
package app.backend.apicall

import app.network.callbacks.Logger2
import app.result.Result2
import app.feature.config.Milliseconds
import app.state3.isPositive
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.model.PelsanixCompleteSetup
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Authenticated API call from handleApiCall.
 *
 * Uses the stored access token while it is valid. A missing or expired token, or a
 * NotAuthorizedException response, leads to a token refresh under the mutex and one retry.
 * Responses are mapped to PelsanixCompleteSetup and errors through the backend exceptions mapper.
 */
internal class HandleApiCallContinuation9(
    private val backend: RiderBackendRepository,
    private val apiCall: (BackendApi, String, String) -> Result2<Any?>,
) {

    suspend operator fun invoke(): Result2<Any?> {
        // With no authentication data nothing is sent; a non-fatal error is reported and
        // NotAuthorizedException is returned.
        if (backend.authentication.authenticationData() == null) {
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }

        // A missing email becomes a fixed placeholder, so the lambda always receives a non-null
        // string.
        val email = backend.authentication.email ?: "noemail"

        val token = backend.mutex.withLock {
            backend.authentication.accessToken()
        }

        // A null token skips the first attempt, and null is then passed to refreshAccessToken.
        if (token != null && !isTokenExpired(token)) {
            val result = proceedApiCall { ProceedApiCallOne(backend, apiCall, token, email).invoke() }
            // A NotAuthorizedException response falls through to the refresh below.
            if (result !is Result2.Failure || result.error !is NotAuthorizedException) return result
        }

        // The refresh takes the same mutex as the token read, so concurrent callers cannot refresh
        // at the same time.
        val refreshResult = backend.mutex.withLock {
            backend.refreshAccessToken(token)
        }
        return try {
            // This return exits invoke directly with the refresh error, so proceedApiCall is
            // skipped and nothing reaches the response dispatcher.
            if (refreshResult is Result2.Failure) return Result2.failure(refreshResult.error)
            val newToken = (refreshResult as Result2.Success).value
            proceedApiCall { ProceedApiCallTwo(backend, apiCall, newToken, email).invoke() }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun isTokenExpired(token: String): Boolean {
        // Checked against the server-adjusted time, 30 seconds ahead.
        val now = backend.clock.currentTimeMillis()
        // For example, now 1,000,000 and a sync offset of 5,000 give 1,000,000 - 5,000 + 30,000 =
        // 1,025,000.
        val expiration = now - backend.serverTimeSync.get() + 30_000L
        return backend.jwtHelper.isExpired(token, expiration)
    }

    private suspend fun proceedApiCall(request: suspend () -> Result2<Any?>): Result2<Any?> {
        // The request runs on the backend's IO coroutine context.
        val rawResult = withContext(backend.ioCoroutineContext) {
            request()
        }

        // Artificial network delay configured through the features registry.
        val delayMillis = (backend.featuresRegistry.get().backendProxyDelay.value as Milliseconds).millis
        // A zero or negative delay skips both the warning log and the suspension.
        if (Milliseconds(delayMillis).isPositive()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis)
            )
            delay(delayMillis)
        }

        val mapped: Result2<Any?> = try {
            when (rawResult) {
                is Result2.Success -> try {
                    // Lists go through resolveAll, ApiModelBase values through mapResponse, and
                    // any other value is passed through unchanged before the cast.
                    val value = when (val result = rawResult.value) {
                        is List<*> -> backend.dataMapper.resolveAll(result)
                        is ApiModelBase<*> -> backend.dataMapper.mapResponse(result)
                        else -> result
                    }
                    // A failed cast throws ClassCastException. It is reported as a fatal mapping
                    // error, rethrown, and wrapped as a failure by the outer catch.
                    Result2.success(value as PelsanixCompleteSetup)
                } catch (e: Exception) {
                    backend.errorsDispatcher.report(
                        FatalError.FailedToMapApiModel("PelsanixCompleteResponse", e)
                    )
                    throw e
                }
                is Result2.Failure -> Result2.failure(rawResult.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        val result: Result2<Any?> = try {
            if (mapped is Result2.Success) {
                mapped
            } else {
                val exception = (mapped as Result2.Failure).error as Exception
                // Only JSON syntax errors get the extra fatal parse report; every failure still
                // goes through the mapper.
                if (exception is JsonSyntaxException) {
                    backend.errorsDispatcher.report(
                        FatalError.FailedToParseApiModel("PelsanixCompleteResponse", exception)
                    )
                }
                // A BackendException thrown by the mapper is caught below and returned as the
                // failure.
                Result2.failure(backend.exceptionsMapper.map(exception))
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }

        // Successes and failures alike are reported before returning.
        backend.responseDispatcher.report(result)

        return result
    }
}

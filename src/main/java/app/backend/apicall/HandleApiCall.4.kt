/*
 * Fetches a BrainTreeCardinalConfiguration from the rider backend through an injected call that
 * receives the rider API, an access token and the rider's email. invoke checks that a user is
 * signed in, reuses the stored access token while it is not close to expiry, and refreshes the
 * token and retries once when it is absent, expired or rejected with NotAuthorizedException. Each
 * attempt runs through withDelay, which uses the backend IO context and may add a debug delay, and
 * then through wrap, which maps the API model, converts errors into backend exceptions and passes
 * the result to the call observer. Token reads and refreshes share the backend's lock.
 */
package app.backend.apicall

import app.feature.config.NetworkDelay
import app.feature.config.isEnabled
import app.network.callbacks.AppLogger
import app.result.Outcome
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.model.BrainTreeCardinalConfiguration
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCall (
    private val backend: RiderBackendRepository,
    private val apiCall: ApiCallWithAccessToken
) {
    suspend 
    operator fun invoke(): Outcome<BrainTreeCardinalConfiguration> {
        // Only the user id decides whether the rider is signed in; a missing email does not stop
        // the call and "noemail" is sent instead.
        val riderEmail = if (backend.authenticationData.getUserId() != null) {
            backend.authenticationData.getEmail() ?: "noemail"
        } else {
            // Returns before any token access or network call, so an unauthenticated rider never
            // triggers a refresh.
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Outcome.failure(NotAuthorizedException)
        }
        // Reading under the shared lock stops this read from interleaving with a refresh running
        // in another coroutine.
        val accessToken: String? = backend.lock.withLock { backend.authenticationData.getAccessToken() }
        if (accessToken != null) {
            val expirationMarginInMillis = 30000
            // Shifts local time onto server time and adds a 30 second margin, e.g. clock 1,000,000
            // minus offset 5,000 plus 30,000 gives 1,025,000, so a token ending within 30 seconds
            // counts as expired.
            val serverCurrentTimeInMillis = backend.clock.currentTimeMillis() - backend.serverTimeSync.getOffsetMillis() + expirationMarginInMillis
            val hasAlreadyExpired = backend.jwtHelper.isExpired(accessToken, serverCurrentTimeInMillis)
            if (!hasAlreadyExpired) {
                val response = withDelay {
                    apiCall(backend.riderApi, accessToken, riderEmail)
                }
                val result = response.wrap()
                // Success and every failure other than NotAuthorizedException are returned as they
                // are; only an authorization rejection falls through to the refresh.
                if (result.getErrorOrNull() !is NotAuthorizedException) {
                    return result
                }
            }
        }
        // Token missing, expired or rejected: refresh it and retry once
        val refreshTokenResponse: Outcome<String> = backend.lock.withLock { backend.refreshAccessToken(accessToken) }
        // A failed refresh is returned directly with no further attempt, and a BackendException
        // thrown during the retry becomes a failure.
        return try {
            when (refreshTokenResponse) {
                is Outcome.Failure -> Outcome.failure(refreshTokenResponse.error)
                is Outcome.Success -> {
                    val refreshedAccessToken = refreshTokenResponse.value
                    val response = withDelay {
                        apiCall(backend.riderApi, refreshedAccessToken, riderEmail)
                    }
                    response.wrap()
                }
            }
        } catch (e: BackendException) {
            Outcome.failure(e)
        }
    }

    // Runs the call on the backend's context, then applies the network delay configured for testing
    private suspend fun <T> withDelay(block: suspend () -> T): T {
        val response = withContext(backend.ioContext) { block() }
        // The delay is read from debug settings on every call, so a change takes effect on the
        // next request.
        val delayMillis = backend.debugSettings.get().networkDelay().getValue().millis
        if (NetworkDelay.Millis(delayMillis).isEnabled()) {
            backend.logger.log(
                AppLogger.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis)
            )
            // The delay runs after the response has arrived, so it postpones the result without
            // changing it.
            delay(delayMillis)
        }
        return response
    }

    // Maps the API model to the domain model and translates failures into backend exceptions
    private suspend fun Outcome<Any?>.wrap(): Outcome<BrainTreeCardinalConfiguration> {
        val mapped: Outcome<BrainTreeCardinalConfiguration> = try {
            when (this) {
                is Outcome.Success -> {
                    // A List goes through mapList, an ApiResponse through map, and any other value
                    // is cast unchanged.
                    var value = this.value
                    try {
                        if (value is List<*>) {
                            value = backend.apiModelMapper.mapList(value)
                        } else if (value is ApiResponse) {
                            value = backend.apiModelMapper.map(value)
                        }
                        // A failed cast throws here, is reported as a fatal mapping error,
                        // rethrown, and becomes a failure at the outer catch.
                        Outcome.Success(value as BrainTreeCardinalConfiguration)
                    } catch (e: Exception) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel("BrainTreeCardinalConfigurationResponse", e)
                        )
                        throw e
                    }
                }
                is Outcome.Failure -> Outcome.failure(this.error)
            }
        } catch (e: Exception) {
            Outcome.failure(e)
        }
        val result: Outcome<BrainTreeCardinalConfiguration> = try {
            when (mapped) {
                is Outcome.Success -> Outcome.Success(mapped.value)
                is Outcome.Failure -> {
                    // Any failure, including a mapping error, is cast to Exception before it is
                    // classified.
                    val exception = mapped.error as Exception
                    if (exception is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel("BrainTreeCardinalConfigurationResponse", exception)
                        )
                    }
                    // Every failure is converted by the exception mapper; JSON syntax errors are
                    // also reported as fatal parse errors first.
                    Outcome.failure(backend.exceptionMapper.toBackendException(exception))
                }
            }
        } catch (e: BackendException) {
            Outcome.failure(e)
        }
        // The observer receives each result, success or failure, before the caller does.
        backend.apiCallObserver.onResult(result)
        return result
    }
}

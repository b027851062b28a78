/*
 * Runs one authenticated backend call for a rider. It checks that authentication data exists, then
 * reads the access token under the repository lock and tries the call when that token has not
 * expired. A missing or expired token, or a NotAuthorizedException from the first call, leads to a
 * token refresh under the same lock and one more call with the new token. Each raw result passes
 * through mapSuccess and then mapResult, and the observer receives each mapped result.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.Logger2.LogLevel
import app.result.Result2
import app.result.errorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class HandleApiCallCoroutine4(
    val backend: RiderBackendRepository,
    val apiCall: ApiCallWithCoordinates,
) {

    suspend fun run(): Result2<Any?> {
        // Without authentication data no call is made. A non-fatal error is dispatched and
        // NotAuthorizedException is returned.
        if (backend.authenticationData.current() == null) {
            backend.errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }

        val email = backend.authenticationData.email ?: "noemail"
        val attemptedAccessToken: String? = backend.lock.withLock {
            backend.authenticationData.accessToken()
        }

        // A missing or expired token goes straight to the refresh; a valid one is tried first
        // and only refreshed when the call fails with NotAuthorizedException.
        if (attemptedAccessToken != null && !isExpired(attemptedAccessToken)) {
            val result = callWithDelay(attemptedAccessToken, email)
                .mapSuccess()
                .mapResult()
            backend.apiResultObserver.onResult(result)
            // Any success, and any failure other than NotAuthorizedException, is returned here.
            // Only that error falls through to the refresh.
            if (result.errorOrNull() !is NotAuthorizedException) {
                return result
            }
        }

        // The refresh holds backend.lock, the same lock taken to read the token. It receives the
        // attempted token, which may be null.
        val refreshedToken = backend.lock.withLock {
            RiderBackendRepository.refreshAccessToken(backend, attemptedAccessToken)
        }

        return try {
            when (refreshedToken) {
                is Result2.Failure -> Result2.failure(refreshedToken.error)

                is Result2.Success -> {
                    val result = callWithDelay(refreshedToken.value, email)
                        .mapSuccess()
                        .mapResult()
                    backend.apiResultObserver.onResult(result)
                    result
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun isExpired(token: String): Boolean {
        // Local time minus the server sync value plus 30 000 ms. For example, 1 000 000 − 200 000
        // + 30 000 = 830 000, so the expiry check looks 30 seconds ahead.
        val serverClockNow = backend.clock.currentTimeMillis() - backend.serverTimeSync.now() + 30_000
        return backend.jwtHelper.isExpired(token, serverClockNow)
    }

    private suspend fun callWithDelay(token: String?, email: String): Result2<Any?> {
        // The API call runs on ioCoroutineContext. The delay below happens after the result
        // exists, so it only postpones returning it.
        val result = withContext(backend.ioCoroutineContext) { apiCall(backend.riderApi, token, email) }

        val milliseconds: Milliseconds = backend.featuresRegistry.get().networkDelay.current()
        // When the configured delay reads as true, a warning is logged and the coroutine suspends
        // for that many milliseconds.
        if (milliseconds.asBoolean()) {
            backend.logDispatcher.log(
                level = LogLevel.WARN,
                category = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                context = mapOf("delay" to milliseconds.millis)
            )
            delay(milliseconds.millis)
        }

        return result
    }

    private suspend fun Result2<Any?>.mapResult(): Result2<Any?> = try {
        when (this) {
            is Result2.Success -> Result2.success(value)

            is Result2.Failure -> {
                // The error is cast to Exception. JSON syntax errors also get a fatal parse report
                // before mapping.
                val exception = error as Exception
                if (exception is JsonSyntaxException) {
                    backend.errorsDispatcher.dispatch(FatalError.FailedToParseApiModel("ApiGetDirectionsResponse", exception))
                }

                // The exceptions mapper converts the error. A BackendException thrown while
                // mapping becomes the failure itself.
                Result2.failure(backend.exceptionsMapper.map(exception))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }

    private suspend fun Result2<Any?>.mapSuccess(): Result2<Any?> = try {
        when (this) {
            is Result2.Success -> {
                val data = try {
                    // Lists go through resolveAll, ApiModelBase through mapResponse, and anything
                    // else passes unchanged. The outcome is cast to DestinationData, so another
                    // type throws.
                    when (value) {
                        is List<*> -> backend.sessionStore.resolveAll(value)
                        is ApiModelBase -> backend.sessionStore.mapResponse(value)
                        else -> value
                    } as DestinationSuggestionsManager.DestinationData
                } catch (t: Exception) {
                    // A mapping or cast failure is reported as fatal and rethrown. The outer catch
                    // then turns it into a failure result.
                    backend.errorsDispatcher.dispatch(FatalError.FailedToMapApiModel("ApiGetDirectionsResponse", t))
                    throw t
                }

                Result2.success(data)
            }

            is Result2.Failure -> Result2.failure(error)
        }
    } catch (t: Exception) {
        Result2.failure(t)
    }
}

/*
 * Performs one authenticated rider API call, turns its response into a map of ParkingOccupancy
 * keyed by string, and records the outcome in the network state keeper. It fails at once when
 * there is no current authentication data. Otherwise it tries the stored access token if that
 * token is not about to expire. When the token is missing, expiring or rejected as unauthorized,
 * it refreshes the token under the backend lock and calls once more. Both attempts go through the
 * same local finishing step, which applies an optional debug delay, maps the response and
 * translates failures.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.FeatureRegistry
import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.geo.ParkingOccupancy
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun HandleApiCall8(
    backend: RiderBackendRepository,
    apiCall: ApiCallWithTokenPair
): Result2<Any?> {
    // No API call is made here: a non-fatal error is reported and NotAuthorizedException is
    // returned.
    if (backend.authenticationData.getCurrent() == null) {
        val result = Result2.failure(NotAuthorizedException)
        backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return result
    }

    // A missing email is replaced by the literal "noemail" before it is passed to the call.
    val userEmail = backend.authenticationData.getEmail() ?: "noemail"
    // The token is read under the same lock that guards the refresh, so it is not read while a
    // refresh holds the lock.
    val accessToken: String? = backend.lock.withLock { backend.authenticationData.getAccessToken() }

    suspend fun applyNetworkDelayIfNeeded() {
        val delayMs = backend.featuresRegistry.get().networkDelay().value().value
        // The delay runs only when the feature registry reports the configured milliseconds as
        // enabled.
        if (isEnabled(FeatureRegistry.Milliseconds(delayMs))) {
            backend.logDispatcher.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMs)
            )
            delay(delayMs)
        }
    }

    suspend fun finishWithResult(result: Result2<Any?>): Result2<Any?> {
        applyNetworkDelayIfNeeded()
        // A list goes through resolveAll, an ApiModel through mapResponse, and any other value is
        // cast as it is. A mapping or cast exception is reported as fatal and rethrown, so the
        // outer catch turns it into a Failure.
        val transformed: Result2<Map<String, ParkingOccupancy>> = try {
            when (result) {
                is Result2.Success -> {
                    val mapped = try {
                        val value = result.value
                        when (value) {
                            is List<*> -> backend.dataMapper.resolveAll(value)
                            is ApiModel -> backend.dataMapper.mapResponse(value)
                            else -> value
                        } as Map<String, ParkingOccupancy>
                    } catch (exception: Exception) {
                        backend.errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiAreasOccupancyResponse", exception))
                        throw exception
                    }
                    Result2.Success(mapped)
                }
                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (exception: Exception) {
            Result2.failure(exception)
        }

        val transformedOrError: Result2<Any?> = try {
            when (transformed) {
                is Result2.Success -> Result2.Success(transformed.value)
                is Result2.Failure -> {
                    // A JsonSyntaxException is also reported as a parse failure. Every error is
                    // translated by exceptionsMapper, and a BackendException thrown by that mapper
                    // becomes the failure instead.
                    val exception = transformed.error as Exception
                    if (exception is JsonSyntaxException) {
                        backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiAreasOccupancyResponse", exception))
                    }
                    Result2.failure(backend.exceptionsMapper.map(exception))
                }
            }
        } catch (exception: BackendException) {
            Result2.failure(exception)
        }

        // The network state is updated with the final result of each attempt that reaches this
        // step.
        backend.networkStateKeeper.update(transformedOrError)
        return transformedOrError
    }

    // The token counts as expired if it runs out within the next 30 seconds of server time.
    val notExpiredAccessToken = accessToken?.takeIf {
        // For example, with a local clock of 1,000,000 ms and an offset of 5,000, the check uses
        // 1,025,000, so a token valid until 1,020,000 counts as expired.
        backend.jwtHelper
            .isExpired(it, backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30 * 1000)
            .not()
    }

    if (notExpiredAccessToken != null) {
        val firstResult = finishWithResult(
            withContext(backend.ioCoroutineContext) {
                apiCall.invoke(backend.riderApi, notExpiredAccessToken, userEmail)
            }
        )

        // Retry with a refreshed token only when the first call was rejected as unauthorized.
        if (UiHelpers.getErrorOrNull(firstResult) !is NotAuthorizedException) {
            // Success, or any failure other than unauthorized, is returned without a refresh.
            return firstResult
        }
    }

    val refreshed = backend.lock.withLock {
        // The old token, which may be null, is handed to the refresh.
        backend.refreshAccessToken(accessToken)
    }

    return try {
        if (refreshed is Result2.Failure) {
            // A failed refresh returns directly, skipping the delay, the mapping and the network
            // state update.
            return Result2.failure(refreshed.error)
        }

        val freshToken = (refreshed as Result2.Success).value
        val secondResult = withContext(backend.ioCoroutineContext) {
            apiCall.invoke(backend.riderApi, freshToken, userEmail)
        }

        // The second response is finished the same way, and no further retry follows even if it is
        // unauthorized again.
        finishWithResult(secondResult)
    } catch (exception: BackendException) {
        Result2.failure(exception)
    }
}

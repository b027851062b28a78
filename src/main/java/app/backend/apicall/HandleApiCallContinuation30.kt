/*
 * Performs an authenticated backend call that yields end-ride details, retrying once with a
 * refreshed token. backendAuthenticatedApiCall reads the access token under the backend lock. It
 * calls apiCallBlock on the IO context while the token is not near expiry. A missing, expiring or
 * NotAuthorizedException-rejected token is refreshed under the same lock and the call is made once
 * more. Each response goes through awaitNetworkDelay and toEndRideResult, then is reported to
 * networkStateKeeper.
 */
package app.backend.apicall

import app.network.callbacks.Logger2
import com.google.gson.JsonSyntaxException
import app.feature.config.FeatureRegistry
import config.asBoolean
import app.dispatch2.UiHelpers
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.EdgeEndRideDetails
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.result.Result2

private class HandleApiCallContinuation30(
    private val backend: RiderBackendRepository,
    private val apiCallBlock: ApiCallBlock2
) {
    suspend fun run(): Result2<EdgeEndRideDetails> {
        return backendAuthenticatedApiCall()
    }

    private suspend fun backendAuthenticatedApiCall(): Result2<EdgeEndRideDetails> {
        // Without a session, no token is read or refreshed; the call is reported as non-fatal and
        // fails with NotAuthorizedException.
        if (backend.authenticationData.getSession() == null) {
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }

        val email = backend.authenticationData.getEmail() ?: "noemail"
        val accessToken = backend.lock.withLock {
            backend.authenticationData.getAccessToken()
        }

        if (accessToken != null) {
            // isExpired gets 30000 ms plus the local clock minus the server time offset; for
            // example, clock 1,000,000 and offset 2,000 give 1,028,000.
            val isExpired = backend.jwtHelper.isExpired(
                accessToken,
                refreshBeforeMs = 30000L + backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis()
            )
            if (!isExpired) {
                val initialResponse = withContext(backend.ioCoroutineContext) {
                    apiCallBlock(backend.riderApi, accessToken, email)
                }
                awaitNetworkDelay()
                val result = toEndRideResult(initialResponse)
                backend.networkStateKeeper.onResult(result)
                // Only a NotAuthorizedException falls through to the refresh, and
                // networkStateKeeper has already seen this first result.
                if (UiHelpers.getErrorOrNull(result) !is NotAuthorizedException) {
                    return result
                }
            }
        }

        // Missing, expiring or rejected token: refresh it and retry the call once.
        val refreshedToken = backend.lock.withLock {
            // The previous token, possibly null, is handed to refreshAccessToken while holding the
            // lock that also guards the token read above.
            backend.refreshAccessToken(accessToken)
        }

        return try {
            // A failed refresh returns its error with no second call.
            if (refreshedToken is Result2.Failure) {
                return Result2.failure(refreshedToken.error)
            }

            val retriedResponse = withContext(backend.ioCoroutineContext) {
                // Only a Success refresh reaches here, so the cast yields the new token.
                apiCallBlock(
                    backend.riderApi,
                    (refreshedToken as Result2.Success).value,
                    email
                )
            }
            awaitNetworkDelay()
            val finalResult = toEndRideResult(retriedResponse)
            backend.networkStateKeeper.onResult(finalResult)
            finalResult
        } catch (e: BackendException) {
            // A BackendException from the retry is returned as a failure instead of propagating.
            Result2.failure(e)
        }
    }

    private suspend fun awaitNetworkDelay() {
        val networkDelay = backend.featuresRegistry.get().getNetworkDelay().value() as FeatureRegistry.Milliseconds
        // The delay and WARN log apply only when asBoolean on the configured Milliseconds value is
        // true.
        if (networkDelay.asBoolean()) {
            backend.logDispatcher.log(
                level = Logger2.LogLevel.WARN,
                key = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                extras = mapOf("delay" to networkDelay.value)
            )
            delay(networkDelay.value)
        }
    }

    private suspend fun toEndRideResult(result: Result2<Any?>): Result2<EdgeEndRideDetails> {
        // A Success value is mapped, and mapping exceptions are reported as FailedToMapApiModel
        // and rethrown so the outer catch turns them into a failure.
        val firstPassResult = try {
            when (result) {
                is Result2.Success -> {
                    val mapped = try {
                        mapValue(result.value)
                    } catch (error: Exception) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel(
                                apiModelClass = ApiEndRentalResponseWrapper::class.java.simpleName,
                                error = error
                            )
                        )
                        throw error
                    }
                    Result2.Success(mapped)
                }
                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (error: Exception) {
            Result2.failure(error)
        }

        return try {
            when (firstPassResult) {
                is Result2.Success -> Result2.Success(firstPassResult.value)
                is Result2.Failure -> {
                    val error = firstPassResult.error as Exception
                    // Parse errors are additionally reported as fatal, and every failure's error
                    // is then translated by exceptionsMapper.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel(
                                apiModelClass = ApiEndRentalResponseWrapper::class.java.simpleName,
                                error = error
                            )
                        )
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun mapValue(value: Any?): EdgeEndRideDetails {
        // Lists go through resolveAll and ApiModelBase values through mapResponse; if the outcome
        // is not EdgeEndRideDetails, the cast throws ClassCastException, reported upstream as a
        // mapping failure.
        val mapped = when (value) {
            is List<*> -> backend.sessionStore.resolveAll(value)
            is ApiModelBase -> backend.sessionStore.mapResponse(value)
            else -> value
        }
        return mapped as EdgeEndRideDetails
    }
}

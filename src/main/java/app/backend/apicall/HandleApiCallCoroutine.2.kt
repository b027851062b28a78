/*
 * Runs one authenticated backend call and returns ApiResult<Unit>. It first tries the stored
 * access token. When the token is missing, near expiry or answered with NotAuthorized, it
 * refreshes the token under the backend lock and retries once. Each response waits through an
 * optional feature-configured delay, then mapResponse resolves the body through the session store,
 * maps failures through the exceptions mapper and records the outcome in the network state keeper.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2 as Logger
import app.result.ApiResult
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCallCoroutine(
    private val backend: VoiRetrofitBackend,
    private val apiCall: ApiCallFunction<Unit>
) {
    suspend operator fun invoke(): ApiResult<Unit> = attempt()

    private suspend fun attempt(): ApiResult<Unit> {
        // With no authentication state, a non-fatal error is reported and NotAuthorizedException
        // is returned without any network request.
        if (backend.authenticationData.state == null) {
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return ApiResult.failure(NotAuthorizedException)
        }
        // The "noemail" fallback is passed to the api call when no email is stored.
        val email = backend.authenticationData.email ?: "noemail"

        // the access token is read while holding the lock
        backend.lock.lock()
        val oldAccessToken = try {
            backend.authenticationData.accessToken
        } finally {
            backend.lock.unlock()
        }

        // if access token available & not expired -> execute api call; a NotAuthorized result falls through to the refresh below
        if (oldAccessToken != null &&
            !backend.jwtHelper.isExpired(oldAccessToken, backend.clock.currentTimeMillis() - backend.serverTimeSync.timeOffset() + 30_000)
        ) {
            // Reached only when the token is not expired at the server-adjusted time plus 30_000
            // ms, so a token with under 30 seconds left goes straight to the refresh path.
            val response = withContext(backend.ioCoroutineContext) {
                apiCall(backend.riderApi, oldAccessToken, email)
            }
            applyNetworkDelay()
            val result = mapResponse(response)
            // Any other result, including other failures, is returned as is; only NotAuthorized
            // falls through to a refresh.
            if (UiHelpers.getErrorOrNull(result) !is NotAuthorizedException) {
                return result
            }
        }

        // either access token is missing or expired, or the call failed with NotAuthorized exception response -> refresh access token, fail if fails to refresh
        // if refresh succeeds -> execute api call and return the result
        val refreshed = backend.lock.withLock {
            // The old token, which may be null, is handed to the refresh while the lock is held.
            backend.refreshAccessToken(oldAccessToken)
        }
        return try {
            // A failed refresh returns its error directly. The call is retried at most once, with
            // no further refresh.
            val newAccessToken = when (refreshed) {
                is ApiResult.Success -> refreshed.value
                is ApiResult.Failure -> return ApiResult.failure(refreshed.error)
            }
            val response = withContext(backend.ioCoroutineContext) {
                apiCall(backend.riderApi, newAccessToken, email)
            }
            applyNetworkDelay()
            mapResponse(response)
        } catch (e: BackendException) {
            ApiResult.failure(e)
        }
    }

    private suspend fun applyNetworkDelay() {
        // The cast throws if the feature value is not Milliseconds; asBoolean decides whether the
        // delay applies.
        val delayInMs = backend.featuresRegistry.get().networkDelay().value as FeatureValue.Milliseconds
        val isEnabled = delayInMs.asBoolean()
        if (isEnabled) {
            backend.logDispatcher.log(
                level = Logger.Level.WARN,
                tag = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                data = mapOf("delay" to delayInMs.millis)
            )
            delay(delayInMs.millis)
        }
    }

    private suspend fun mapResponse(response: ApiResult<*>): ApiResult<Unit> {
        val mapped: ApiResult<Unit> = try {
            when (response) {
                is ApiResult.Success -> {
                    val data = try {
                        // Lists go through resolveAll and ApiModelBase through mapResponse, and
                        // anything else is kept. The final cast to Unit throws for a non-Unit
                        // value, which is reported as fatal, rethrown and turned into a failure by
                        // the outer catch.
                        when (val body = response.value) {
                            is List<*> -> backend.sessionStore.resolveAll(body)
                            is ApiModelBase -> backend.sessionStore.mapResponse(body)
                            else -> body
                        } as Unit
                    } catch (e: Exception) {
                        backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                        throw e
                    }
                    ApiResult.Success(data)
                }
                is ApiResult.Failure -> ApiResult.failure(response.error)
            }
        } catch (e: Exception) {
            ApiResult.failure(e)
        }

        val parsed: ApiResult<Unit> = try {
            when (mapped) {
                is ApiResult.Success -> ApiResult.Success(mapped.value)
                is ApiResult.Failure -> {
                    val error = mapped.error as Exception

                    // JSON syntax errors are also reported as fatal before being mapped like any
                    // other error.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                    }

                    ApiResult.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            ApiResult.failure(e)
        }
        // Every result, success or failure, updates the network state before it is returned.
        backend.networkStateKeeper.update(parsed)
        return parsed
    }
}

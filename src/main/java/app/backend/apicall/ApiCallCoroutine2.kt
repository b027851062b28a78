/*
 * Runs one authenticated rider backend call: it checks that authentication data exists, uses the
 * stored access token if it is not close to expiry, and on an unauthorized result refreshes the
 * token once and retries. Token reads and refreshes go through the backend's shared lock. Each
 * response passes through an optional debug delay and is then mapped. The network state keeper is
 * updated after every mapped response.
 */
package app.backend.apicall

import app.common.getErrorOrNull
import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.geo.LatLng
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class ApiCallCoroutine2(
    private val backend: RiderBackendRepository,
    private val proceedCall: AccessTokenApiCall
) {
    /**
     * Returns the mapped call result. It returns a failure when authentication is missing, the
     * refresh fails, or the retry throws a BackendException.
     */
    suspend fun run(): Result2<*> {
        // Without authentication data no call or refresh is attempted, and a non-fatal error is
        // reported.
        if (backend.authenticationData.get() == null) {
            val result = Result2.failure(NotAuthorizedException)
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return result
        }

        val riderId = backend.authenticationData.getEmail() ?: "noemail"

        // The token is read under the same lock that guards refreshing, so it is never read while
        // a refresh is half written.
        val initialAccessToken: String? = backend.lock.withLock {
            backend.authenticationData.accessToken()
        }

        // The expiry check uses a shifted time. With a clock of 1,000,000 ms and a server offset
        // of 2,000 ms, the token is checked at 1,028,000 ms. A token that expires within the
        // 30-second margin therefore goes straight to a refresh.
        if (initialAccessToken != null && !backend.jwtHelper.isExpired(
                initialAccessToken,
                backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + TOKEN_EXPIRATION_INTERVAL
            )
        ) {
            val apiResult = withContext(backend.ioCoroutineContext) {
                proceedCall(backend.riderApi, initialAccessToken, riderId)
            }

            delayIfEnabled()

            val mappedResult = mapResponse(apiResult)
            // track result in update networkState
            backend.networkStateKeeper.update(mappedResult)

            val error = mappedResult.getErrorOrNull()

            // Only NotAuthorizedException falls through to the refresh; any other success or
            // failure is final.
            if (error !is NotAuthorizedException) {
                return mappedResult
            }
        }

        // A null or near-expiry initial token also reaches this point, so the first call is
        // skipped in those cases.
        val newAccessTokenResult = backend.lock.withLock {
            backend.refreshAccessToken(initialAccessToken)
        }

        return try {
            // A failed refresh returns from run immediately, so the retry never happens.
            val newAccessToken = when (newAccessTokenResult) {
                is Result2.Failure -> return Result2.failure(newAccessTokenResult.error)
                is Result2.Success -> newAccessTokenResult.value
            }

            val retryResult = withContext(backend.ioCoroutineContext) {
                proceedCall(backend.riderApi, newAccessToken, riderId)
            }

            delayIfEnabled()

            val mappedResult = mapResponse(retryResult)
            // track result in update networkState
            backend.networkStateKeeper.update(mappedResult)

            mappedResult
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    /**
     * The delay applies only when the feature flag's long value reads as enabled; its value is the
     * delay length passed to delay.
     */
    private suspend fun delayIfEnabled() {
        val networkDelay = backend.featuresRegistry.get().networkDelay().current() as FeatureValue.LongValue

        if (networkDelay.asBoolean()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.value)
            )
            delay(networkDelay.value)
        }
    }

    /**
     * Converts mapping or parsing exceptions into failure results through the exceptions mapper,
     * after reporting them as fatal errors.
     */
    private suspend fun mapResponse(apiResult: Result2<Any?>): Result2<Any?> {
        return try {
            apiResult
            .mapSuccess { response ->
                try {
                    response.mapValue()
                } catch (e: Exception) {
                    backend.errorsDispatcher.report(
                        FatalError.FailedToMapApiModel("ApiZonesCoordinates", e)
                    )
                    // Rethrown after reporting; the enclosing catch turns it into a failure
                    // result.
                    throw e
                }
            }.mapFailure { error ->
                if (error is JsonSyntaxException) {
                    backend.errorsDispatcher.report(
                        FatalError.FailedToParseApiModel("ApiZonesCoordinates", error)
                    )
                }
                backend.exceptionsMapper.map(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result2.failure(backend.exceptionsMapper.map(e))
        }
    }

    /**
     * Resolves lists and API models through the session store; other values pass through unchanged
     * before the cast.
     */
    private suspend fun Any?.mapValue() = when (this) {
        is List<*> -> backend.sessionStore.resolveAll(this)
        is ApiModelBase -> backend.sessionStore.mapResponse(this)
        else -> this
    } as Map<String, LatLng>

    private companion object {
        // Safety margin in milliseconds added before checking token expiry
        private const val TOKEN_EXPIRATION_INTERVAL = 30_000L
    }
}

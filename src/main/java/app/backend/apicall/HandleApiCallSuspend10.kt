/*
 * Runs one authenticated rider API call and returns its outcome as a Unit result. It tries first
 * with the cached access token, but only if that token is still valid 30 seconds from now. If
 * there is no usable token, or that try fails with NotAuthorizedException, it refreshes the token
 * under the shared lock and retries once. Each attempt runs on the IO context, waits for the
 * optional network delay, is mapped through the session store and exceptions mapper, and is passed
 * to the network state keeper.
 */
package app.backend.apicall

import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class HandleApiCallSuspend(
    private val backend: RiderBackendRepository,
    private val apiCall: RiderApi.(String, String) -> Result2<*>,
) {

    suspend operator fun invoke(): Result2<Unit> {
        if (backend.authenticationData.authentication == null) {
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }
        val email = backend.authenticationData.email ?: "noemail"

        // The token is read under the same lock that guards the refresh, so a read cannot
        // interleave with another call's refresh.
        val accessToken = backend.lock.withLock { backend.authenticationData.getAccessToken() }
        if (
            accessToken != null &&
            !backend.jwtHelper.isExpired(
                accessToken,
                backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30_000 // 30s ahead
            )
        ) {
            // first try (with cached access token if present)
            val result = withContext(backend.ioCoroutineContext) {
                ProceedApiCallLambda(apiCall, backend, accessToken, email).invoke()
            }

            applyNetworkDelay()

            val mappedResult = mapToResult(result)
            backend.networkStateKeeper.onResult(mappedResult)
            // Only NotAuthorizedException falls through to the refresh; a success or any other
            // failure is returned as is.
            if (mappedResult.getErrorOrNull() !is NotAuthorizedException) return mappedResult
        }
        // second try: force refresh token
        val refreshResult = backend.lock.withLock { backend.refreshAccessToken(accessToken) }
        try {
            // A refresh failure is returned directly, and the retry never refreshes again.
            return when (refreshResult) {
                is Result2.Failure -> Result2.failure(refreshResult.error)
                is Result2.Success -> {
                    val newAccessToken = refreshResult.value
                    val newResult = withContext(backend.ioCoroutineContext) {
                        ProceedApiCallRetryLambda(apiCall, backend, newAccessToken, email).invoke()
                    }

                    applyNetworkDelay()

                    val mappedNewResult = mapToResult(newResult)
                    backend.networkStateKeeper.onResult(mappedNewResult)

                    mappedNewResult
                }
            }
        } catch (backendException: BackendException) {
            return Result2.failure(backendException)
        }
    }

    // Delays the request when a network delay is configured (QA setting)
    private suspend fun applyNetworkDelay() {
        val networkDelay = backend.featureRegistry.get().networkDelay.value
        if (networkDelay.isEnabled()) {
            backend.logger.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis),
            )
            // The delay happens after the call, so it lengthens the response time without changing
            // the result.
            delay(networkDelay.millis)
        }
    }

    /**
     * Mapping has two stages: the success value is resolved through the session store, and any
     * failure is passed through the exceptions mapper.
     */
    private suspend fun mapToResult(result: Result2<*>): Result2<Unit> {
        val mapped: Result2<Unit> = try {
            when (result) {
                is Result2.Failure -> Result2.failure(result.error)
                is Result2.Success -> {
                    val unit = try {
                        val mappedValue = when (val value = result.value) {
                            is List<*> -> backend.sessionStore.resolveAll(value)
                            is ApiModelBase -> backend.sessionStore.mapResponse(value)
                            else -> value
                        }
                        // A value that does not resolve to Unit makes this cast throw, which is
                        // reported as fatal and then rethrown.
                        mappedValue as Unit
                    } catch (e: Exception) {
                        backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                        throw e
                    }
                    Result2.success(unit)
                }
            }
        } catch (e: Exception) {
            // This turns any mapping exception into a failure, so it still reaches the exceptions
            // mapper below.
            Result2.failure(e)
        }
        return try {
            when (mapped) {
                is Result2.Success -> Result2.success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    if (error is JsonSyntaxException) {
                        // JSON syntax errors are also reported as fatal before being mapped.
                        backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (backendException: BackendException) {
            // This covers a BackendException thrown by the exceptions mapper itself.
            Result2.failure(backendException)
        }
    }
}

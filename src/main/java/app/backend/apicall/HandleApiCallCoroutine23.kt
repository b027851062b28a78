/*
 * Runs one authenticated backend call that yields a DorleNexConfig and refreshes the access token
 * when needed. invoke checks for a session, reads the token under backend.lock, and calls proceed
 * on the IO context when the token is not close to expiry. An expired or missing token, or a
 * NotAuthorizedException from that call, leads to a locked token refresh and one retry. Each
 * network result goes through applyNetworkDelay and then resolveResult, which maps the payload to
 * the domain model, converts failures through errorMapper and reports the outcome to
 * networkStateKeeper.
 */
package app.backend.apicall

import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.exceptionOrNull
import app.dorlenex.DorleNexConfig
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.withContext

class HandleApiCallCoroutine23(
    private val backend: RiderBackendRepository,
    private val proceed: DorleNexConfigCall,
) {

    suspend operator fun invoke(): Result2<DorleNexConfig> {
        val mutex = backend.lock

        val authentication = backend.authenticationData
        // Without a session, neither a call nor a refresh is attempted, and the failure is
        // returned after a non-fatal report.
        if (authentication.getSession() == null) {
            val result = Result2.failure(NotAuthorizedException)
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return result
        }
        // This fallback is passed to proceed unchanged when no email is stored.
        val email = backend.authenticationData.getEmail() ?: "noemail"

        val accessToken: String?

        mutex.lock()
        // The token is read under the same mutex used for refreshing, and the finally block
        // releases the lock even if getAccessToken throws.
        accessToken = try {
            backend.authenticationData.getAccessToken()
        } finally {
            mutex.unlock(null)
        }

        if (accessToken != null) {
            // Expires 30 seconds from now to compensate for the network time...
            val expiresMillis = backend.clock.currentTimeMillis() -
                    backend.serverTimeSync.getOffsetMillis() +
                    30_000
            // With a clock of 1_000_000 and an offset of 2_000, the check uses 1_028_000. A token
            // valid for less than about 30 more seconds therefore counts as expired and skips the
            // first call.
            if (!backend.jwtHelper.isExpired(accessToken, expiresMillis)) {
                val result = withContext(backend.ioCoroutineContext) {
                    proceed.invoke(backend.riderApi, accessToken, email)
                }
                applyNetworkDelay()
                val resolved = resolveResult(result)
                // Only a NotAuthorizedException falls through to a refresh. A success or any other
                // failure is returned as it is.
                if (resolved.exceptionOrNull() !is NotAuthorizedException) {
                    return resolved
                }
            }
            // Token expired or rejected: go through the token refresh mechanism
        }

        val refreshResult: Result2<String>

        mutex.lock()
        // The old token, which may be null, is handed to refreshAccessToken while the lock is
        // held.
        refreshResult = try {
            // As the access token is expiring or is already invalid, we refresh it
            backend.refreshAccessToken(accessToken)
        } finally {
            mutex.unlock(null)
        }

        return try {
            // When the refresh fails, the return inside the when exits invoke at once, with no
            // second call.
            val newAccessToken = when (refreshResult) {
                is Result2.Success<*> -> refreshResult.value as String
                is Result2.Failure -> return Result2.failure(refreshResult.error)
            }

            val networkCallResult: Result2<Any> = withContext(backend.ioCoroutineContext) {
                proceed.invoke(backend.riderApi, newAccessToken, email)
            }
            applyNetworkDelay()

            resolveResult(networkCallResult)
        } catch (exception: BackendException) {
            Result2.failure(exception)
        }
    }

    private suspend fun applyNetworkDelay() {
        val delay = backend.featuresRegistry.get().networkDelay().value()
        if (delay.isEnabled()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delay.millis)
            )
            // The delay runs after the response arrives and before it is mapped.
            kotlinx.coroutines.delay(delay.millis)
        }
    }

    private suspend fun resolveResult(
        result: Result2<Any>,
    ): Result2<DorleNexConfig> {
        // Mapping Network Model => Business/Domain Model
        val networkModelMapped = try {
            when (result) {
                is Result2.Success<*> -> {
                    val networkData = result.value
                    // Lists and single ApiModels go through the mapper. Any other value passes
                    // through unchanged and must already be a DorleNexConfig.
                    val mappedData = when (networkData) {
                        is List<*> -> backend.mapper.mapApiModels(networkData as List<ApiModel>)
                        is ApiModel -> backend.mapper.mapApiModel(networkData)
                        else -> networkData
                    }
                    mappedData as DorleNexConfig
                    Result2.success(mappedData)
                }

                is Result2.Failure -> {
                    val networkException = result.error
                    Result2.failure(networkException)
                }
            }
        } catch (e: Exception) {
            // Any exception from mapping, including a failed cast, is reported as fatal and then
            // handled below like a network failure.
            backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("ApiDorleNexConfigInfo", e))
            Result2.failure(e)
        }

        // Handling Network Errors
        val networkModelMappedAndErrorHandled: Result2<DorleNexConfig> = try {
            when (networkModelMapped) {
                is Result2.Success -> {
                    val modellingData = networkModelMapped.value
                    Result2.success(modellingData)
                }

                is Result2.Failure -> {
                    val exception = networkModelMapped.error as Exception
                    // JSON parse failures get an extra fatal report before the exception is
                    // mapped.
                    if (exception is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel(
                                "ApiDorleNexConfigInfo",
                                exception
                            )
                        )
                    }
                    // The mapped domain error replaces the raw exception in the returned failure.
                    val error = backend.errorMapper.mapException(exception)
                    Result2.failure(error)
                }
            }
        } catch (exception: BackendException) {
            // A BackendException thrown while mapping the error is returned as the failure itself.
            Result2.failure(exception)
        }

        // Each resolved result, success or failure, reaches networkStateKeeper once per network
        // attempt, so twice when a rejected first call is retried.
        backend.networkStateKeeper.onApiResult(networkModelMappedAndErrorHandled)

        return networkModelMappedAndErrorHandled
    }
}

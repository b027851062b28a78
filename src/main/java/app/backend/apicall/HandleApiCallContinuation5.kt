/*
 * Runs one token-authenticated API call and, when the cached access token is missing, about to
 * expire, or rejected as not authorized, refreshes the token and retries once. run checks that
 * authentication state exists and reads the token under the backend lock. proceed executes the
 * call on the IO context and may add a feature-flag delay. mapResult turns the raw result into a
 * String result or a mapped backend failure. Every mapped result is reported to the network state
 * keeper before run returns it.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry
import app.feature.config.isEnabled
import app.network.callbacks.LogLevel
import app.result.Result2
import app.result.errorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCallContinuation5(
    private val backend: RiderBackendRepository,
    private val apiCall: TokenZoneApiCall,
) {

    suspend fun run(): Result2<String> {
        // With no authentication state the call is never attempted: a non-fatal error is
        // dispatched and NotAuthorizedException is returned.
        if (backend.authenticationData.state == null) {
            backend.errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }

        // The stored email, or this fallback when none is stored, is passed to the API call as its
        // zone name.
        val zoneName = backend.authenticationData.email ?: "noemail"

        val
                newAccessToken = backend.lock.withLock {
                    backend.authenticationData.accessToken
                }

        if (newAccessToken != null) {
            // A token that expires within the next 30 seconds counts as expired.
            val
                    // Local time minus the server offset approximates server time. For example,
                    // local 1,000,000 ms with an offset of 2,000 gives 998,000, and the 30,000
                    // margin makes the checked instant 1,028,000.
                    now = backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30_000
            val
                    isNowTokenExpired = backend.jwtHelper.isExpired(newAccessToken, now)

            if (!isNowTokenExpired) {
                val
                        output = proceed(newAccessToken, zoneName)

                val
                        mappedError = mapResult(output)

                backend.networkStateKeeper.update(mappedError)

                // Only a NotAuthorizedException falls through to the refresh path; a success or
                // any other failure is returned as is.
                if (mappedError.errorOrNull() !is NotAuthorizedException) {
                    return mappedError
                }
            }
        }

        val
                // Reached when the token was null, expiring, or rejected; the old token, possibly
                // null, is handed to refreshAccessToken while holding the same lock used for
                // reading.
                refreshResult = backend.lock.withLock {
                    backend.refreshAccessToken(newAccessToken)
                }

        return try {
            val
                    // A failed refresh returns straight from run without retrying the call.
                    refreshToken = when (refreshResult) {
                        is Result2.Success -> refreshResult.value
                        is Result2.Failure -> return Result2.failure(refreshResult.error)
                    }

            val
                    output = proceed(refreshToken, zoneName)

            val
                    mappedError = mapResult(output)

            backend.networkStateKeeper.update(mappedError)

            mappedError
        } catch (e: BackendException) {
            // A BackendException thrown during the retry is returned as a failure rather than
            // propagated.
            Result2.failure(e)
        }
    }

    private suspend fun proceed(accessToken: String, zoneName: String): Result2<Any?> {
        val
                output = withContext(backend.ioCoroutineContext) {
                    apiCall(backend.riderApi, accessToken, zoneName)
                }

        val
                // The registry value is cast to Milliseconds; the delay and warning log happen
                // only when that duration counts as enabled.
                milliseconds = (backend.featuresRegistry.get().networkDelay().value() as FeatureRegistry.Milliseconds).millis

        if (FeatureRegistry.Milliseconds(milliseconds).isEnabled()) {
            backend.logDispatcher.log(LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to milliseconds))
            delay(milliseconds)
        }

        return output
    }

    private suspend fun mapResult(result: Result2<Any?>): Result2<String> {
        val
                output: Result2<String> =
                try {
                    when (result) {
                        is Result2.Success ->
                            try {
                                val
                                        content = convert(result.value)

                                val
                                        // If the converted value is not a String, the cast throws,
                                        // a fatal mapping error is dispatched, and the outer catch
                                        // turns the rethrown exception into a failure.
                                        successResult = Result2.Success(content as String)

                                successResult
                            } catch (e: Exception) {
                                backend.errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("ApiIdVerificationUri", e))
                                throw e
                            }
                        is Result2.Failure -> Result2.failure(result.error)
                    }
                } catch (e: Exception) {
                    Result2.failure(e)
                }

        if (output is Result2.Success) {
            return output
        }

        output as Result2.Failure

        val
                exception = output.error

        return try {
            // JSON parse errors are also reported as fatal before being mapped like any other
            // failure.
            if (exception is JsonSyntaxException) {
                backend.errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("ApiIdVerificationUri", exception))
            }

            val
                    // The mapper's result becomes the failure; if the mapper itself throws a
                    // BackendException, that exception is returned instead.
                    backendException = backend.exceptionsMapper.map(exception as Exception)

            Result2.failure(backendException)
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun convert(value: Any?): Any? {
        val
                // Lists are resolved element-wise through the session store, ApiModelBase
                // instances are mapped through it, and any other value passes through unchanged.
                output =
                when (value) {
                    is List<*> -> backend.sessionStore.resolveAll(value)
                    is ApiModelBase -> backend.sessionStore.mapResponse(value)
                    else -> value
                }

        return output
    }
}

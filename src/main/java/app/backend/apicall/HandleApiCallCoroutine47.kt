/*
 * Runs one authenticated backend call, maps its payload and reports the outcome. run needs a
 * stored authentication state. It reuses the saved token unless it is near expiry. Otherwise, or
 * after an unauthorized reply, it refreshes the token under tokenMutex and calls once more.
 * proceedApiCall runs the call on the IO context and may add a configured delay. It then maps a
 * successful payload to a Vehicle, translates failures through exceptionMapper and passes the
 * result to apiResultObserver.
 */
package app.backend.apicall

import app.network.callbacks.Logger2
import app.result.Result2
import app.result.errorOrNull
import app.state3.ApiCallbackDelay
import app.state3.isNetworkDelayEnabled
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import vehicles.Vehicle

internal class HandleApiCallCoroutine47(
    private val backend: RiderBackendRepository,
    private val apiCall: ApiCallFunction9,
) {
    suspend fun run(): Result2<Any?> {
        val state = backend.authentication.getState()
        // savedEmail is null only when getState returns null; a present state without an email
        // falls back to "noemail".
        val savedEmail =
            state?.let { backend.authentication.getEmail() ?: "noemail" }
        if (savedEmail == null) {
            val failure = Result2.Failure(NotAuthorizedException)
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return failure
        }
        // The token is read under the same tokenMutex that is held around refreshToken below.
        val savedToken = backend.tokenMutex.withLock {
            backend.authentication.getToken()
        }
        if (savedToken != null) {
            val expirationTimeCheckUpMs = 30000
            // The threshold is the local clock minus the server offset plus 30000 ms; for example,
            // a clock of 1,000,000 and an offset of 2,000 give 1,028,000.
            val thresholdDate =
                backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + expirationTimeCheckUpMs
            if (!backend.jwtHelper.isExpired(savedToken, thresholdDate)) {
                val first = proceedApiCall(savedToken, savedEmail)
                // An unauthorized response falls through to a token refresh
                if (first.errorOrNull() !is NotAuthorizedException) {
                    return first
                }
            }
        }
        // Reached with no token, with a token judged expired against the threshold, or after the
        // first call failed with NotAuthorizedException; the old token, possibly null, is handed
        // to refreshToken.
        val refreshed = backend.tokenMutex.withLock {
            backend.refreshToken(savedToken)
        }
        // Only BackendException is turned into a Failure here; other exceptions propagate to the
        // caller.
        return try {
            when (refreshed) {
                is Result2.Failure -> Result2.Failure(refreshed.error)
                is Result2.Success -> proceedApiCall(refreshed.value, savedEmail)
            }
        } catch (e: BackendException) {
            Result2.Failure(e)
        }
    }

    private suspend fun proceedApiCall(token: String, email: String): Result2<Any?> {
        val response = withContext(backend.ioContext) {
            backend.riderApi.let { api -> apiCall(api, token, email) }
        }
        // Optional artificial delay configured for testing
        val delayMs = (backend.featureRegistry.get().networkDelay().value as ApiCallbackDelay.Custom).delayMs
        if (isNetworkDelayEnabled(ApiCallbackDelay.Custom(delayMs))) {
            backend.logger.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMs),
            )
            delay(delayMs)
        }
        val mapped: Result2<Any?> = try {
            when (response) {
                is Result2.Failure -> Result2.Failure(response.error)
                is Result2.Success -> {
                    // A List goes through mapApiList and an ApiListModel through mapApiModel;
                    // anything else passes through unchanged. The result must be a Vehicle, and
                    // any mapping or cast exception is reported as fatal, rethrown and then caught
                    // below as a Failure.
                    val vehicle = try {
                        when (val data = response.value) {
                            is List<*> -> backend.riderDataMapper.mapApiList(data)
                            is ApiListModel -> backend.riderDataMapper.mapApiModel(data)
                            else -> data
                        } as Vehicle
                    } catch (e: Exception) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel("ApiCurrentVehicle", e)
                        )
                        throw e
                    }
                    Result2.Success(vehicle)
                }
            }
        } catch (e: Exception) {
            Result2.Failure(e)
        }
        val result: Result2<Any?> = try {
            when (mapped) {
                is Result2.Success -> Result2.Success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // JSON syntax errors get an extra fatal report before the error is translated.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel("ApiCurrentVehicle", error)
                        )
                    }
                    Result2.Failure(backend.exceptionMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.Failure(e)
        }
        // The observer sees the translated result, including failures.
        backend.apiResultObserver.onResult(result)
        return result
    }
}

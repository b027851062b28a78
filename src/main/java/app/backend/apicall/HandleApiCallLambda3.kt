/*
 * Runs one backend call through a fixed sequence: session check, token read, a first attempt when
 * the token is still fresh, then a token refresh and one retry. Both attempts take the same steps.
 * The call runs on the IO context and the configured delay is applied. A successful payload is
 * then mapped and cast, a failure goes through the exceptions mapper, and the network state keeper
 * receives the outcome. The shared backend lock is held only while the token is read or refreshed;
 * the calls themselves run outside it.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import payment.CyrazoRecurringCompleteSetup

/**
 * Runs the Cyrazo recurring-complete call with the stored access token, and refreshes the token and
 * retries once when the token is near expiry or the call is rejected as unauthorized.
 */
class HandleApiCallLambda3(
    private val backend: RiderBackendRepository,
    private val proceedCall: CyrazoRecurringCompleteCall
) {
    suspend operator fun invoke(): Result2<Any?> {
        // Without a session no token can be used, so the call is reported as non-fatal and fails
        // with NotAuthorizedException before any network work.
        if (backend.authenticationData.getSession() == null) {
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.Failure(NotAuthorizedException)
        }
        val fallbackEmail = backend.authenticationData.getEmail() ?: "noemail"

        // A configured delay is added to each network request for testing.
        suspend fun applyNetworkDelay() {
            val delayMillis =
                (backend.featureRegistry.get().networkDelay().getValue() as FeatureValue.LongValue).value
            // The warning is logged and the coroutine suspended only when the delay value counts
            // as true under asBoolean.
            if (FeatureValue.LongValue(delayMillis).asBoolean()) {
                backend.logger.log(
                    Logger2.Level.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to delayMillis)
                )
                delay(delayMillis)
            }
        }

        // A failed cast to CyrazoRecurringCompleteSetup is caught here too and reported as a fatal
        // mapping error.
        suspend fun mapSingleton(response: Any?): Result2<Any?> =
            try {
                // Lists and single API models are mapped through the session store, and any other
                // value is passed on unchanged before the cast.
                when (response) {
                    is List<*> -> backend.sessionStore.mapApiModels(response)
                    is ApiModelBase -> backend.sessionStore.mapApiModel(response)
                    else -> response
                }.let { Result2.Success(it as CyrazoRecurringCompleteSetup) }
            } catch (exception: Exception) {
                backend.errorsDispatcher.reportFatal(
                    FatalError.FailedToMapApiModel("CyrazoRecurringCompleteResponse", exception)
                )
                Result2.Failure(exception)
            }

        fun convertResult(result: Result2<Any?>): Result2<Any?> =
            when (result) {
                is Result2.Success -> Result2.Success(result.value)
                is Result2.Failure -> {
                    val exception = result.error
                    // Malformed JSON is also reported as a fatal parse error, but the failure
                    // still goes through the exceptions mapper like any other.
                    if (exception is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel("CyrazoRecurringCompleteResponse", exception)
                        )
                    }
                    try {
                        Result2.Failure(backend.exceptionsMapper.map(exception))
                    } catch (backendException: BackendException) {
                        Result2.Failure(backendException)
                    }
                }
            }

        // The finally block releases the lock even when reading the token throws.
        backend.lock.lock()
        val accessToken = try {
            backend.authenticationData.getAccessToken()
        } finally {
            backend.lock.unlock()
        }
        // Tokens that expire within the next 30 seconds are refreshed first.
        if (accessToken != null && !backend.jwtHelper.isExpired(
                accessToken,
                backend.clock.currentTimeMillis() - backend.serverTimeSync.getTimeOffsetMillis() + 30_000
            )
        ) {
            // Example: with the clock at 100000 ms and a server offset of 2000 ms, expiry is
            // checked against 128000 ms, so a token expiring at 120000 ms skips this first
            // attempt.
            val sdkResult = withContext(backend.ioCoroutineContext) {
                proceedCall.invoke(backend.riderApi, accessToken, fallbackEmail)
            }
            applyNetworkDelay()
            val serializable = if (sdkResult is Result2.Success) mapSingleton(sdkResult.value) else sdkResult
            val result = convertResult(serializable)
            backend.networkStateKeeper.onResult(result)
            // Any outcome other than an unauthorized rejection is returned as is, while an
            // unauthorized one falls through to a refresh and a single retry.
            if (UiHelpers.getErrorOrNull(result) !is NotAuthorizedException) {
                return result
            }
        }

        // This point is reached with a null token, a near-expiry token, or after an unauthorized
        // response, and the old token is passed to the refresh.
        backend.lock.lock()
        val refreshResult = try {
            backend.refreshAccessToken(accessToken)
        } finally {
            backend.lock.unlock()
        }
        return try {
            if (refreshResult is Result2.Failure) {
                Result2.Failure(refreshResult.error)
            } else {
                // A refresh result that is not a Failure is treated as a Success holding the new
                // token.
                val token = (refreshResult as Result2.Success).value
                val sdkResult = withContext(backend.ioCoroutineContext) {
                    proceedCall.invoke(backend.riderApi, token, fallbackEmail)
                }
                applyNetworkDelay()
                val serializable = if (sdkResult is Result2.Success) mapSingleton(sdkResult.value) else sdkResult
                val result = convertResult(serializable)
                backend.networkStateKeeper.onResult(result)
                result
            }
        } catch (exception: BackendException) {
            Result2.Failure(exception)
        }
    }
}

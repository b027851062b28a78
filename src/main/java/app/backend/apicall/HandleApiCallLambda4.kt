/*
 * Runs a token-authenticated call that returns a persona inquiry token. The stored access token is
 * read under the backend lock, and if it stays valid past a 30-second margin the call runs on the
 * IO context. When there is no usable token, or that attempt fails with NotAuthorizedException,
 * the token is refreshed under the same lock and the call is made once more. Each call's raw
 * result passes through mapPersonaResult and then toBackendResult, the debug network delay runs
 * after each call, and each finished call's result goes to networkStateKeeper.
 */
package app.backend.apicall

import app.dispatch2.getErrorOrNull
import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.identityVerification.PersonaInquiryToken
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs an authenticated API call that yields a [PersonaInquiryToken]. When the stored access
 * token is missing, about to expire or rejected, the token is refreshed and the call is retried once.
 */
class HandleApiCallLambda4(
    private val backend: VoiRetrofitBackend,
    private val proceedCall: AccessTokenApiFunction,
) {
    suspend operator fun invoke(): Result2<PersonaInquiryToken> {
        val authData = backend.authenticationData
        // Without current authentication data, no call or refresh is attempted, and the failure is
        // reported as non-fatal.
        if (authData.current() == null) {
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }
        // A missing email becomes a fixed placeholder, so proceedCall always receives a non-null
        // username.
        val username = authData.getEmail() ?: "noemail"

        // Reading under the same lock used for refreshing keeps this read from interleaving with a
        // refresh in progress.
        val initialToken: String? = backend.lock.withLock { authData.accessToken() }

        // Tokens expiring within the next 30 seconds are treated as already expired.
        if (initialToken != null && !backend.jwtHelper.isExpired(
                initialToken,
                backend.clock.currentTimeMillis() - backend.serverClockOffset.getOffsetMillis() + 30000,
            )
        ) {
            val result = withContext(backend.ioCoroutineContext) { proceedCall(backend.riderApi, initialToken, username) }
            applyNetworkDelay()
            val initialResult = toBackendResult(mapPersonaResult(result))
            backend.networkStateKeeper.update(initialResult)

            // Success or any error other than NotAuthorizedException is returned as is. Only an
            // authorization rejection falls through to the refresh.
            if (initialResult.getErrorOrNull() !is NotAuthorizedException) {
                return initialResult
            }
        }

        // The possibly null initial token is handed to the refresh. A null token, an expiring
        // token and a rejected token all reach this line.
        val refreshedToken = backend.lock.withLock { backend.refreshAccessToken(initialToken) }

        return try {
            when (refreshedToken) {
                is Result2.Failure -> Result2.failure(refreshedToken.error)
                is Result2.Success -> {
                    val result = withContext(backend.ioCoroutineContext) {
                        proceedCall(backend.riderApi, refreshedToken.value, username)
                    }
                    applyNetworkDelay()
                    // The retried result is returned whatever it is. There is no second retry.
                    toBackendResult(mapPersonaResult(result)).also { backend.networkStateKeeper.update(it) }
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    /** Delays the request by the configured debug network delay, if one is set. */
    private suspend fun applyNetworkDelay() {
        // The cast assumes the feature holds a LongValue. The delay runs only when asBoolean() on
        // that value is true.
        val networkDelay = backend.featureRegistry.get().networkDelay.value as FeatureValue.LongValue
        val delayMillis = networkDelay.value
        if (networkDelay.asBoolean()) {
            backend.logger.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis),
            )
            delay(delayMillis)
        }
    }

    /** Maps the raw API payload to a [PersonaInquiryToken], reporting mapping failures. */
    private suspend fun mapPersonaResult(
        raw: Result2<Any?>,
    ): Result2<PersonaInquiryToken> = when (raw) {
        is Result2.Failure -> Result2.failure(raw.error)
        is Result2.Success -> try {
            // Lists are resolved as a whole, ApiModelBase instances go through mapResponse, and
            // other values pass through unchanged. The cast below throws if the outcome is not a
            // PersonaInquiryToken, and the catch reports that as a fatal mapping error.
            val mapped: Any? = when (val v = raw.value) {
                is List<*> -> backend.sessionStore.resolveAll(v)
                is ApiModelBase -> backend.sessionStore.mapResponse(v)
                else -> v
            }
            Result2.Success(mapped as PersonaInquiryToken)
        } catch (e: Exception) {
            backend.errorsDispatcher.dispatch(FatalError.FailedToMapApiModel("ApiPersonaInquiryToken", e))
            Result2.failure(e)
        }
    }

    /**
     * Converts a mapped failure into the backend's exception type, reporting JSON syntax errors as
     * fatal parse errors first. Successes are rewrapped unchanged.
     */
    private fun toBackendResult(
        mapped: Result2<PersonaInquiryToken>,
    ): Result2<PersonaInquiryToken> = try {
        when (mapped) {
            is Result2.Success -> Result2.Success(mapped.value)
            is Result2.Failure -> {
                // The cast assumes every failure carries an Exception.
                val error = mapped.error as Exception
                if (error is JsonSyntaxException) {
                    backend.errorsDispatcher.dispatch(FatalError.FailedToParseApiModel("ApiPersonaInquiryToken", error))
                }
                Result2.failure(backend.exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        // A BackendException thrown during conversion becomes a failure instead of propagating to
        // the caller.
        Result2.failure(e)
    }
}

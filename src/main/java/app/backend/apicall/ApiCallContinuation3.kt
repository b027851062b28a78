/*
 * Runs one authenticated backend call and turns its outcome into a Unit result. execute first
 * rejects calls without a session. It then tries the stored access token if it is not about to
 * expire. A missing or expiring token, or an unauthorized answer, leads to a refresh under the
 * shared backend lock and one retry with the new token. Each attempt runs the call on the IO
 * context, applies an optional delay, maps the payload through the session store, translates
 * failures with the exceptions mapper and records the result in the network state keeper.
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

internal class ApiCallContinuation3(
    private val backend: RiderBackendRepository,
    private val apiCall: ProceedApiCallFunction2<*>,
) {
    suspend fun invoke(): Result2<Unit> = execute()

    private suspend fun execute(): Result2<Unit> {
        if (backend.authenticationData.getSession() == null) {
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }
        val email = backend.authenticationData.getEmail() ?: "noemail"
        val token = readAccessToken()
        // Expiry is checked at device time corrected by the server offset plus 30 seconds, so a
        // token that expires within 30 seconds counts as expired; for example, clock 1_000_000 and
        // offset 2_000 give a check time of 1_028_000.
        if (token != null &&
            !backend.jwtHelper.isExpired(
                token,
                backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30_000L,
            )
        ) {
            val outcome = withContext(backend.ioCoroutineContext) {
                apiCall.invoke(backend.riderApi, token, email)
            }
            delayIfNeeded()
            val translated = toBackendResult(mapResult(outcome))
            backend.networkStateKeeper.update(translated)
            // An unauthorized answer falls through to a token refresh and a second attempt.
            if (UiHelpers.getErrorOrNull(translated) !is NotAuthorizedException) return translated
        }

        // The old token, which may be null, goes to the refresh while the lock is held, and
        // finally releases the lock on every path. A failed refresh returns its error with no
        // retry.
        backend.lock.lock()
        val freshToken = try {
            when (val refresh = backend.refreshAccessToken(token)) {
                is Result2.Failure -> return Result2.failure(refresh.error)
                is Result2.Success -> refresh.value as String
            }
        } finally {
            backend.lock.unlock()
        }

        // The retry is not checked for an unauthorized answer, so a second rejection is returned
        // as it is. A BackendException thrown here becomes the failure.
        return try {
            val outcome = withContext(backend.ioCoroutineContext) {
                apiCall.invoke(backend.riderApi, freshToken, email)
            }
            delayIfNeeded()
            val translated = toBackendResult(mapResult(outcome))
            backend.networkStateKeeper.update(translated)
            translated
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    /**
     * Takes the same lock the refresh holds, so this read waits for a refresh that is in progress.
     */
    private suspend fun readAccessToken(): String? {
        backend.lock.lock()
        return try {
            backend.authenticationData.getAccessToken()
        } finally {
            backend.lock.unlock()
        }
    }

    private suspend fun delayIfNeeded() {
        val networkDelay = backend.featuresRegistry.get()
            .networkDelay()
            .getValue() as FeatureValue.Millis
        // The delay happens only when the Millis feature value passes asBoolean; otherwise the
        // method returns at once.
        if (networkDelay.asBoolean()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis),
            )
            delay(networkDelay.millis)
        }
    }

    private suspend fun mapResult(outcome: Result2<*>): Result2<Unit> =
        if (outcome is Result2.Failure) {
            Result2.failure(outcome.error)
        } else {
            try {
                // List and ApiModelBase payloads go through the session store, and any other
                // payload is kept unchanged. The cast to Unit then throws unless the value is
                // Unit, and that exception is reported as a mapping failure.
                val mapped = when (val payload = (outcome as Result2.Success).value) {
                    is List<*> -> backend.sessionStore.processList(payload)
                    is ApiModelBase -> backend.sessionStore.process(payload)
                    else -> payload
                }
                Result2.success(mapped as Unit)
            } catch (e: java.lang.Exception) {
                backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                Result2.failure(e)
            }
        }

    private fun toBackendResult(result: Result2<Unit>): Result2<Unit> =
        if (result is Result2.Success) {
            Result2.success(result.value)
        } else {
            try {
                // JSON syntax errors are also reported as fatal, and every error is then converted
                // by the exceptions mapper. If the mapper throws a BackendException, that
                // exception becomes the failure.
                val error = (result as Result2.Failure).error as java.lang.Exception
                if (error is JsonSyntaxException) {
                    backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result2.failure(backend.exceptionsMapper.map(error))
            } catch (e: BackendException) {
                Result2.failure(e)
            }
        }
}

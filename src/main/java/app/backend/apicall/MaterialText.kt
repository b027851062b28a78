/*
 * Runs one authenticated backend call that yields no value, and wraps it with token handling,
 * response mapping and error conversion. The invoke operator first checks that the user is
 * authenticated. It reuses the stored access token while it is far enough from expiry; otherwise,
 * or after a not-authorized failure, it refreshes the token under the backend lock and tries once
 * more. proceed runs the call on the IO context, may add a feature-driven delay, maps the
 * response, turns failures into backend exceptions and reports the final result to the tracker.
 */
package app.backend.apicall

import app.feature.FeatureValue
import app.feature.asBoolean
import app.logging.EventLogger
import app.result.Result2
import app.resultutils.errorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class MaterialText(
    private val backend: RiderBackendRepository,
    private val apiCall: StripePaymentConfirmCall2
) {
    suspend operator fun invoke(scope: CoroutineScope): Result2<Unit> {
        // Without authentication the call is never made: apply dispatches a non-fatal error, then
        // the not-authorized failure is returned.
        backend.authenticationData.authentication
            ?: return Result2.failure(
                NotAuthorizedException
            ).apply {
                backend.errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
            }

        // This placeholder is sent as the email when none is stored.
        val email = backend.authenticationData.email ?: "noemail"

        // The read takes the same lock as the refresh below, so it cannot overlap a refresh in
        // progress.
        val jwt = backend.lock.withLock { backend.authenticationData.accessToken }
        // The token is only used as is while it stays valid for at least 30 more seconds
        if (jwt != null && !backend.jwtHelper.isExpiredAt(
                jwt,
                backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30000
            )
        ) {
            // The expiry check converts local time to server time by subtracting the offset; for
            // example, local 100000 ms with offset 2000 checks expiry at 128000 ms.
            val result = proceed(jwt, email)
            // Success and every other kind of failure return directly; only a rejected token falls
            // through to the refresh.
            if (result.errorOrNull() !is NotAuthorizedException) {
                return result
            }
        }

        // No usable token, or the backend rejected it: refresh it and call once more
        val newJwtResult = backend.lock.withLock {
            // The current token is passed to the refresh, even when it is null.
            backend.refreshAccessToken(jwt)
        }

        return try {
            when (newJwtResult) {
                is Result2.Failure -> Result2.failure(newJwtResult.error)
                is Result2.Success -> proceed(newJwtResult.value, email)
            }
        } catch (e: BackendException) {
            // A backend exception thrown by the retried call becomes a failure instead of
            // propagating.
            Result2.failure(e)
        }
    }

    private suspend fun proceed(jwt: String, email: String): Result2<Unit> {
        val result =
            withContext(backend.ioCoroutineContext) { apiCall(backend.riderApi, jwt, email) }

        // When the feature is on, the delay runs after the response arrives and before it is
        // mapped.
        val addedDelay = backend.featuresRegistry.get().networkDelay().value as FeatureValue.LongValue
        if (addedDelay.asBoolean()) {
            backend.logDispatcher.log(
                EventLogger.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to addedDelay.value)
            )
            delay(addedDelay.value)
        }

        val parsedResult: Result2<Unit> = try {
            when (result) {
                is Result2.Success -> {
                    val value = result.value
                    try {
                        // Lists and API models go through the model mapper and anything else
                        // passes through unchanged; a result that is not Unit fails the cast and
                        // is handled as a mapping failure.
                        val mapped = when (value) {
                            is List<*> -> backend.modelMapper.mapList(value)
                            is VoiApiModel -> backend.modelMapper.mapModel(value)
                            else -> value
                        }
                        Result2.success(mapped as Unit)
                    } catch (e: Exception) {
                        backend.errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("Unit", e))
                        // The exception is rethrown after the fatal report, and the outer catch
                        // turns it into a failure.
                        throw e
                    }
                }

                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        val mappedResult: Result2<Unit> = try {
            when (parsedResult) {
                is Result2.Success -> Result2.success(parsedResult.value)
                is Result2.Failure -> {
                    val error = parsedResult.error as Exception
                    // JSON syntax errors also get a fatal report, while every failure is converted
                    // into a backend exception.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("Unit", error))
                    }
                    Result2.failure(backend.errorMapper.toBackendException(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }

        // Successes and failures are both tracked before returning.
        backend.resultTracker.track(mappedResult)

        return mappedResult
    }
}

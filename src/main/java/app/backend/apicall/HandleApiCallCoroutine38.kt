/*
 * Performs one authenticated sustainability API call and returns a Result2 of SustainabilityData.
 * invoke checks for a session and reads the access token under the backend lock. If the token is
 * not near expiry it is used directly; otherwise, or when the call is rejected as unauthorized,
 * the token is refreshed under the same lock and the call is retried once. proceedWithToken runs
 * the call on the IO context, maps the raw model, turns failures into backend exceptions and
 * passes the result to the API call observer.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.impact.SustainabilityData
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import app.network.callbacks.LogLevel
import app.backend.apicall.ApiModelBase
import app.feature.config.asBoolean
import app.result.Result2
import app.result.errorOrNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCallCoroutine38(
    private val backend: RiderBackendRepository,
    private val apiCall: SustainabilityApiCall,
) {
    suspend operator fun invoke(): Result2<SustainabilityData> {
        // Without a session the call is never attempted: a non-fatal error is reported and
        // NotAuthorizedException is returned.
        if (backend.authenticationData.currentSession() == null) {
            val failure = Result2.failure(NotAuthorizedException)
            backend.errorReporter.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return failure
        }
        val email = backend.authenticationData.email ?: "noemail"
        val accessToken = backend.lock.withLock {
            backend.authenticationData.accessToken
        }
        if (accessToken != null) {
            // Tokens that expire within the next 30 seconds are treated as expired.
            val nowEpoch = backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30000
            if (!backend.jwtHelper.isExpired(accessToken, nowEpoch)) {
                val result = proceedWithToken(accessToken, email)
                // A rejected token falls through to a refresh and a second attempt.
                if (result.errorOrNull() !is NotAuthorizedException) {
                    return result
                }
            }
        }

        // This is reached when the token is null, near expiry or rejected. The old token, which
        // may be null, is passed to the refresh.
        val refreshResult = backend.lock.withLock {
            backend.refreshAccessToken(accessToken)
        }
        // A BackendException thrown during the retry becomes a failure result, and no further
        // attempt is made.
        return try {
            when (refreshResult) {
                is Result2.Failure -> Result2.failure(refreshResult.error)
                is Result2.Success -> proceedWithToken(refreshResult.value, email)
            }
        } catch (throwable: BackendException) {
            Result2.failure(throwable)
        }
    }

    private suspend fun proceedWithToken(
        token: String,
        email: String,
    ): Result2<SustainabilityData> {
        val result = withContext(backend.ioCoroutineContext) {
            apiCall(backend.riderApi, token, email)
        }
        // When the network-delay value is truthy, a warning is logged and the already-finished
        // response is held back by its millis.
        val delayValue = backend.featuresRegistry.get().networkDelay().value()
        if (delayValue.asBoolean()) {
            val millis = delayValue.millis
            backend.logDispatcher.log(
                LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to millis),
            )
            delay(millis)
        }
        val mapped: Result2<SustainabilityData> = try {
            when (result) {
                is Result2.Failure -> Result2.failure(result.error)
                is Result2.Success -> {
                    val data = result.value
                    val model = try {
                        // Lists and ApiModelBase values go through the mapper, and anything else
                        // is cast as it is. A mismatch throws, is reported as a fatal mapping
                        // error and is rethrown.
                        when (data) {
                            is List<*> ->
                                backend.voiRiderDataMapper.mapList(
                                    data
                                )

                            is ApiModelBase ->
                                backend.voiRiderDataMapper.mapModel(
                                    data
                                )

                            else -> data
                        } as SustainabilityData
                    } catch (exception: Exception) {
                        backend.errorReporter.reportFatal(
                            FatalError.FailedToMapApiModel("ApiSustainabilityData", exception)
                        )
                        throw exception
                    }
                    Result2.success(model)
                }
            }
        } catch (throwable: Throwable) {
            // Errors and other non-Exception throwables propagate, while exceptions, including the
            // rethrown mapping one, become failures.
            if (throwable !is Exception) {
                throw throwable
            }
            Result2.failure(throwable)
        }
        val finalResult: Result2<SustainabilityData> = try {
            when (mapped) {
                is Result2.Success -> Result2.success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // JSON syntax errors get an extra fatal parse report before the error mapper
                    // converts the failure.
                    if (error is JsonSyntaxException) {
                        backend.errorReporter.reportFatal(
                            FatalError.FailedToParseApiModel("ApiSustainabilityData", error)
                        )
                    }
                    Result2.failure(backend.errorMapper.toBackendException(error))
                }
            }
        } catch (throwable: BackendException) {
            Result2.failure(throwable)
        }
        // The observer is called on every attempt, so a rejected call that is then retried
        // notifies it twice.
        backend.apiCallObserver.onResult(finalResult)
        return finalResult
    }
}

/*
 * Runs one authenticated backend call and turns its response into a receipts parking assessment
 * result, refreshing the access token and retrying once when needed. The entry point checks for a
 * session, reads the access token under the backend lock and, if the token is fresh enough, runs
 * the call on the IO context, maps the response and errors, and reports the result to the network
 * state keeper. A missing, expiring or unauthorized token leads to a refresh under the same lock,
 * then one more attempt with the new token through the same pipeline.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.LogLevel
import app.receipts.ReceiptsParkingAssessmentResult
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Holds the repository that supplies auth data, lock, clock, mappers and dispatchers, plus the
 * single call to run against it.
 */
class ApiCallCoroutine9(
    private val backend: RiderBackendRepository,
    private val apiCall: SingleValueApiCall
) {
    /**
     * Without a session it fails at once with NotAuthorizedException and dispatches a non-fatal
     * error, never touching the token or the network.
     */
    suspend operator fun invoke(): Result2<*> {

        if (backend.authenticationData.session() == null) {
            val result = Result2.failure(NotAuthorizedException)
            backend.errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
            return result
        }

        val email = backend.authenticationData.email ?: "noemail"
        // Reading the token under the lock keeps it from interleaving with the refresh below,
        // which takes the same lock.
        val accessToken = backend.lock.withLock { backend.authenticationData.accessToken() }
        // the token has to stay valid for at least 30 more seconds
        val nowWithThreshold = backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30000
        // Example: clock 1,000,000 ms and server offset 2,000 ms give 998,000 + 30,000 =
        // 1,028,000, so the token is checked for expiry at that moment; a null or expiring token
        // skips straight to the refresh.
        if (accessToken != null && !backend.jwtHelper.isExpired(jwtToken = accessToken, nowMillis = nowWithThreshold)) {
            // The call itself runs on the repository's IO context; mapping below happens back on
            // the caller's context.
            val proceedWithRequest = withContext(backend.ioCoroutineContext) {
                ProceedApiCallCoroutine(
                    apiCall = apiCall,
                    backend = backend,
                    token = accessToken,
                    email = email
                ).invoke()
            }

            // A feature-flag value controls an artificial delay; when its boolean view is true,
            // the request is held for its millis after the call returns.
            val delayData = backend.featuresRegistry.get().networkDelay().value()
            if (delayData.asBoolean) {
                backend.logDispatcher.log(
                    LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to delayData.millis)
                )
                delay(delayData.millis)
            }

            // Runs only on a successful call: lists go through resolveAll, ApiListModel through
            // mapResponse, anything else passes as is, and every result is cast to
            // ReceiptsParkingAssessmentResult. A failed cast or mapping exception is dispatched as
            // a fatal mapping error and becomes a failure.
            val mapResult = proceedWithRequest.flatMap {
                try {
                    val result = when (it) {
                        is List<*> -> {
                            backend.sessionStore.resolveAll(it)
                        }

                        is ApiListModel -> {
                            backend.sessionStore.mapResponse(it)
                        }

                        else -> {
                            it
                        }
                    } as ReceiptsParkingAssessmentResult
                    Result2.success(result)
                } catch (apiParseException: Exception) {
                    backend.errorsDispatcher.dispatch(FatalError.FailedToMapApiModel(modelName = ApiActivityScoreParkingAssessmentResponse::class.java.simpleName, throwable = apiParseException))
                    Result2.failure(apiParseException)
                }
            }

            // A failure's error is cast to Exception; JSON syntax errors are additionally reported
            // as parse failures before exceptionsMapper turns the error into the returned one. A
            // BackendException thrown while mapping becomes the failure itself.
            val apiResult = try {
                when (mapResult) {
                    is Result2.Success -> Result2.success(mapResult.value)
                    is Result2.Failure -> {
                        val error = mapResult.error as Exception
                        if (error is JsonSyntaxException) {
                            backend.errorsDispatcher.dispatch(FatalError.FailedToParseApiModel(modelName = ApiActivityScoreParkingAssessmentResponse::class.java.simpleName, throwable = error))
                        }
                        Result2.failure(backend.exceptionsMapper.map(error))
                    }
                }
            } catch (backendException: BackendException) {
                Result2.failure(backendException)
            }

            // Every first-attempt result is reported, including an unauthorized one that then
            // triggers the retry.
            backend.networkStateKeeper.report(apiResult)

            // an unauthorized answer falls through to a token refresh and a retry
            val filteredResult = if (apiResult.getErrorOrNull() is NotAuthorizedException) {
                // Null marks the unauthorized case, so control leaves this block and reaches the
                // refresh.
                null
            } else {
                apiResult
            }

            if (filteredResult != null) {
                return filteredResult
            }
        }

        // The old token, possibly null, is passed to the refresh so the repository can tell which
        // token needs replacing.
        val refreshResult = backend.lock.withLock {
            backend.refreshAccessToken(accessToken)
        }

        try {
            // A failed refresh returns its error directly, without a network state report.
            val newAccessToken = when (refreshResult) {
                is Result2.Success -> refreshResult.value
                is Result2.Failure -> return Result2.failure(refreshResult.error)
            }

            // The second attempt repeats the first pipeline with the new token, but an
            // unauthorized answer here is returned rather than retried again.
            val proceedWithRequest = withContext(backend.ioCoroutineContext) {
                ProceedApiCallSecondCoroutine(
                    apiCall = apiCall,
                    backend = backend,
                    token = newAccessToken,
                    email = email
                ).invoke()
            }

            val delayData = backend.featuresRegistry.get().networkDelay().value()
            if (delayData.asBoolean) {
                backend.logDispatcher.log(
                    LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to delayData.millis)
                )
                delay(delayData.millis)
            }

            val mapResult = proceedWithRequest.flatMap {
                try {
                    val result = when (it) {
                        is List<*> -> {
                            backend.sessionStore.resolveAll(it)
                        }

                        is ApiListModel -> {
                            backend.sessionStore.mapResponse(it)
                        }

                        else -> {
                            it
                        }
                    } as ReceiptsParkingAssessmentResult
                    Result2.success(result)
                } catch (apiParseException: Exception) {
                    backend.errorsDispatcher.dispatch(FatalError.FailedToMapApiModel(modelName = ApiActivityScoreParkingAssessmentResponse::class.java.simpleName, throwable = apiParseException))
                    Result2.failure(apiParseException)
                }
            }

            val apiResult = try {
                when (mapResult) {
                    is Result2.Success -> Result2.success(mapResult.value)
                    is Result2.Failure -> {
                        val error = mapResult.error as Exception
                        if (error is JsonSyntaxException) {
                            backend.errorsDispatcher.dispatch(FatalError.FailedToParseApiModel(modelName = ApiActivityScoreParkingAssessmentResponse::class.java.simpleName, throwable = error))
                        }
                        Result2.failure(backend.exceptionsMapper.map(error))
                    }
                }
            } catch (backendException: BackendException) {
                Result2.failure(backendException)
            }

            backend.networkStateKeeper.report(apiResult)
            // Unlike the first attempt, this result is returned whatever its error, so at most one
            // refresh happens per invocation.
            return apiResult
        } catch (backendException: BackendException) {
            return Result2.failure(backendException)
        }
    }

    /**
     * Wraps the call as a suspending function so it can run inside withContext, passing the
     * repository's rider API, the token and the email.
     */
    private class ProceedApiCallCoroutine(
        private val apiCall: SingleValueApiCall,
        private val backend: RiderBackendRepository,
        private val token: String,
        private val email: String?
    ) : suspend () -> Result2<*> {
        override suspend fun invoke(): Result2<*> {
            return apiCall.invoke(backend.riderApi, token, email)
        }

    }

    /**
     * Same body as the first-attempt wrapper; it is used only for the call made after a token
     * refresh.
     */
    private class ProceedApiCallSecondCoroutine(
        private val apiCall: SingleValueApiCall,
        private val backend: RiderBackendRepository,
        private val token: String,
        private val email: String?
    ) : suspend () -> Result2<*> {
        override suspend fun invoke(): Result2<*> {
            return apiCall.invoke(backend.riderApi, token, email)
        }

    }
}

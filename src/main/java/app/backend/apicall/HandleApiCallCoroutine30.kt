/*
 * Runs one authenticated rider API call and turns its response into an end-ride summary layout
 * result. The public invoke checks the session, reads the access token, and calls proceedApiCall
 * with a token that is not near expiry. On a missing, expiring or rejected token it refreshes the
 * token under the backend lock and retries once. proceedApiCall runs the supplied lambda on the IO
 * context, applies an optional configured delay, then passes the raw result to handleResult, which
 * maps it, reports errors and publishes the outcome to the network state keeper.
 */
package app.backend.apicall

import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApiInterface
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.feedback.model.EndRideSummaryPageLayoutModel
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * apiCall receives the rider API, the access token and the email in that order, and its success
 * value must end up as an EndRideSummaryPageLayoutModel.
 */
public class HandleApiCallCoroutine30(
    private val backend: RiderBackendRepository,
    private val apiCall: (RiderApiInterface, String, String) -> Result2<*>,
) {
    public suspend operator fun invoke(): Result2<EndRideSummaryPageLayoutModel> {
        val session = backend.authenticationData.session
        // Without a session the call fails with NotAuthorizedException and reports a non-fatal
        // error, before any token is read or refreshed.
        if (session == null) {
            val failure = Result2.failure(NotAuthorizedException)
            val error = NonFatalError.NotAuthenticatedApiCall
            backend.errorsDispatcher.reportNonFatal(error)
            return failure
        }
        val email = backend.authenticationData.email ?: "noemail"
        // The token is read under the same lock that guards refreshAccessToken, so it is never
        // read while a refresh holding that lock is running.
        val accessToken: String? = backend.lock.withLock {
            backend.authenticationData.accessToken()
        }
        // Expiry is checked against the server-adjusted time plus a 30 second margin
        if (accessToken != null && !backend.jwtHelper.isExpired(accessToken, backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30000L)) {
            // For example, a token expiring 20 seconds after the server-adjusted now counts as
            // expired here and goes straight to a refresh.
            val result = proceedApiCall(accessToken, email)
            // An unauthorized result falls through to a token refresh and a retry
            if (result.getErrorOrNull() !is NotAuthorizedException) {
                return result
            }
        }
        // The old token, which may be null, is handed to the refresh.
        val refreshedResult = backend.lock.withLock {
            backend.refreshAccessToken(accessToken)
        }
        try {
            // There is only one retry: a refresh failure is returned as is, and a second
            // unauthorized result from the retried call is returned without another refresh.
            val newAccessToken = when (refreshedResult) {
                is Result2.Success -> refreshedResult.value
                is Result2.Failure -> return Result2.failure(refreshedResult.error)
            }
            return proceedApiCall(newAccessToken, email)
        } catch (throwable: Throwable) {
            // Only BackendException becomes a failure result; every other throwable, including
            // coroutine cancellation, propagates to the caller.
            if (throwable !is BackendException) {
                throw throwable
            }
            return Result2.failure(throwable)
        }
    }

    private suspend fun proceedApiCall(accessToken: String, email: String): Result2<EndRideSummaryPageLayoutModel> {
        val result = withContext(backend.ioCoroutineContext) {
            apiCall(backend.riderApi, accessToken, email)
        }
        // Optional artificial delay configured through the feature registry
        val networkDelay = backend.featureRegistry.get().networkDelay.value
        // The delay starts only after the call has finished, so it lengthens the response time but
        // leaves the result unchanged.
        if (networkDelay.isEnabled()) {
            backend.logger.log(
                Logger2.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis),
            )
            delay(networkDelay.millis)
        }
        return handleResult(result)
    }

    private suspend fun handleResult(apiResult: Result2<*>): Result2<EndRideSummaryPageLayoutModel> {
        val mappedResult: Result2<EndRideSummaryPageLayoutModel> = try {
            when (apiResult) {
                is Result2.Success<*> -> {
                    // A List goes through resolveAll and an ApiModelBase through mapResponse; any
                    // other value is cast directly. A failed cast is reported as a fatal mapping
                    // error, rethrown, and then turned into a failure by the outer catch.
                    var mapped: Any? = apiResult.value
                    try {
                        if (mapped is List<*>) {
                            mapped = backend.voiRiderDataMapper.resolveAll(mapped)
                        } else if (mapped is ApiModelBase) {
                            mapped = backend.voiRiderDataMapper.mapResponse(mapped)
                        }
                        Result2.Success(mapped as EndRideSummaryPageLayoutModel)
                    } catch (e: Exception) {
                        val error = FatalError.FailedToMapApiModel("EndRideSummaryWrapperResponse", e)
                        backend.errorsDispatcher.reportFatal(error)
                        throw e
                    }
                }
                is Result2.Failure -> Result2.failure(apiResult.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
        val finalResult: Result2<EndRideSummaryPageLayoutModel> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.Success(mappedResult.value)
                is Result2.Failure -> {
                    val error = mappedResult.error as Exception
                    // JSON syntax errors are additionally reported as fatal parse errors before
                    // exceptionsMapper converts the exception.
                    if (error is JsonSyntaxException) {
                        val error2 = FatalError.FailedToParseApiModel("EndRideSummaryWrapperResponse", error)
                        backend.errorsDispatcher.reportFatal(error2)
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (throwable: Throwable) {
            if (throwable !is BackendException) {
                throw throwable
            }
            Result2.failure(throwable)
        }
        // Every result that reaches this point, success or failure, is reported before being
        // returned.
        backend.networkStateKeeper.report(finalResult)
        return finalResult
    }
}

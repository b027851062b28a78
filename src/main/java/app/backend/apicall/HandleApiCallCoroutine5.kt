/*
 * Runs an authenticated backend call by passing the rider API, an access token and the account
 * email to a caller-supplied lambda. handleApiCall checks the session, reuses the current token or
 * refreshes it, and hands the token to proceedApiCall. proceedApiCall runs the lambda, waits out
 * an optional feature-flag delay, maps the response body through sessionStore, and passes the
 * outcome to mapResult, which rewrites failures through exceptionsMapper. Token reads and
 * refreshes both happen while holding lock.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import features.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2 as Logger
import app.result.Result2
import util.errorOrNull

suspend fun VoiRetrofitBackend.handleApiCall(apiCall: (VoiBackendApi, String, String) -> Result2<*>): Result2<Unit> {
    // Without a session, no call or refresh is attempted: the caller gets NotAuthorizedException
    // and a non-fatal report is sent.
    if (authenticationData.session() == null) {
        val failure = Result2.failure(NotAuthorizedException)
        errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }
    // A missing email becomes a placeholder, so the lambda always receives a non-null string.
    val email = authenticationData.email ?: "noemail"

    val token = lock.withLock {
        authenticationData.accessToken()
    }
    // The token counts as expired 30 seconds ahead of the server-adjusted time
    if (token != null && !jwtHelper.isExpired(
            token,
            clock.currentTimeMillis() - serverTimeSync.offset() + 30000
        )
    ) {
        // A call rejected as not authorized falls through to a token refresh and one retry
        proceedApiCall(apiCall, token, email)
            .takeUnless { it.errorOrNull() is NotAuthorizedException }
            ?.let { return it }
    }

    // A missing, expired or rejected access token is refreshed synchronously
    val refreshed = lock.withLock {
        // The previous token, which may be null, is passed to the refresh.
        refreshAccessToken(token)
    }
    return try {
        when (refreshed) {
            is Result2.Success -> proceedApiCall(apiCall, refreshed.value, email)
            is Result2.Failure -> Result2.failure(refreshed.error)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun VoiRetrofitBackend.proceedApiCall(
    apiCall: (VoiBackendApi, String, String) -> Result2<*>,
    token: String,
    email: String,
): Result2<Unit> {
    val response = withContext(ioCoroutineContext) {
        // The lambda does not suspend, so it runs on ioCoroutineContext rather than the caller's
        // context.
        apiCall(riderApi, token, email)
    }
    val networkDelay = featuresRegistry.get().networkDelay().value()
    if (networkDelay.asBoolean()) {
        logDispatcher.log(
            Logger.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.millis),
        )
        // The delay comes after the response arrives and before mapping, so it only slows the
        // result down.
        delay(networkDelay.millis)
    }
    val result: Result2<Unit> = try {
        when (response) {
            is Result2.Success -> Result2.Success(
                try {
                    // Every mapped value is cast to Unit. A value that is not Unit fails the cast,
                    // is reported as FailedToMapApiModel, is rethrown, and becomes a failure at
                    // the outer catch.
                    when (val value = response.value) {
                        is List<*> -> sessionStore.resolveAll(value)
                        is ApiModelBase -> sessionStore.mapResponse(value)
                        else -> value
                    } as Unit
                } catch (e: Exception) {
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                    throw e
                }
            )
            is Result2.Failure -> Result2.failure(response.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }
    // Every outcome, success or failure, is tracked after mapping.
    return mapResult(result).also { resultTracker.track(it) }
}

private fun VoiRetrofitBackend.mapResult(
    result: Result2<Unit>
): Result2<Unit> {
    return try {
        when (result) {
            is Result2.Success -> Result2.Success(result.value)
            is Result2.Failure -> {
                val error = result.error as Exception
                // JSON parse errors are also reported as fatal, and every failure is then
                // translated by exceptionsMapper.
                if (error is JsonSyntaxException) errorsDispatcher.reportFatal(
                    FatalError.FailedToParseApiModel("Unit", error)
                )
                Result2.failure(exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        // A BackendException thrown during mapping is returned as a failure.
        Result2.failure(e)
    }
}

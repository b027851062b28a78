/*
 * Runs an authenticated backend call for the signed-in rider and turns its raw outcome into a
 * mapped result. handleApiCall reads the stored access token under the repository lock and runs
 * the call on the IO context if the token is not close to expiry. It then passes the raw result
 * through toResult, which maps values via the session store and errors via the exceptions mapper.
 * A missing or expiring token, or an unauthorized outcome, leads to one token refresh under the
 * same lock and a single retry. Each mapped result goes to the network state keeper before it is
 * returned.
 */
package apicall

import com.google.gson.JsonSyntaxException
import features.asBoolean
import helpers.getErrorOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.history.PaymentReceiptDetailLayoutModel
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2
import app.result.Result2

suspend fun RiderBackendRepository.handleApiCall(apiCall: RentalApiFunction): Result2<Any?> {
    // Without stored credentials no token can be read or refreshed, so the call is not attempted
    // and the failure is NotAuthorizedException.
    if (this.authenticationData.getCredentials() == null) {
        this.errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    val email = this.authenticationData.email ?: "noemail"
    // The same lock guards the refresh below, and unlock sits in finally so a throwing read still
    // releases it.
    this.lock.lock()
    val accessToken = try {
        this.authenticationData.getAccessToken()
    } finally {
        this.lock.unlock(null)
    }
    // The token counts as expired 30 seconds ahead of its real expiry.
    if (accessToken != null && !(this.jwtHelper.isExpired(accessToken, (this.clock.currentTimeMillis() - this.serverTimeSync.offsetMillis()) + 30000))) {
        val readNonFatalErrors = withContext(this.ioCoroutineContext) {
            apiCall.invoke(api, accessToken, email)
        }
        val millis = this.featuresRegistry.get().backendState.delayOfApiCalls
        // The flag's delay runs after the call has returned, so it lengthens the wait for the
        // result, not the request itself.
        if (millis.asBoolean()) {
            this.logDispatcher.log(Logger2.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to millis.value))
            delay(millis.value)
        }
        val result = this.toResult(readNonFatalErrors)
        this.networkStateKeeper.update(result)
        // A success and every other failure are returned as they are, and only
        // NotAuthorizedException goes on to the refresh and retry.
        if (getErrorOrNull(result) !is NotAuthorizedException) {
            return result
        }
    }
    // No usable token, or the call was rejected as unauthorized: refresh the token and retry once.
    this.lock.lock()
    val refreshAccessToken = try {
        this.refreshAccessToken(accessToken)
    } finally {
        this.lock.unlock(null)
    }
    return try {
        // A failed refresh returns its error at once, so the call is not retried.
        val refreshedToken = when (refreshAccessToken) {
            is Result2.Success -> refreshAccessToken.value
            is Result2.Failure -> return Result2.failure(refreshAccessToken.error)
        }
        val readNonFatalErrors = withContext(this.ioCoroutineContext) {
            apiCall.invoke(api, refreshedToken, email)
        }
        val millis2 = this.featuresRegistry.get().backendState.delayOfApiCalls
        if (millis2.asBoolean()) {
            this.logDispatcher.log(Logger2.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to millis2.value))
            delay(millis2.value)
        }
        val result2 = this.toResult(readNonFatalErrors)
        this.networkStateKeeper.update(result2)
        result2
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun RiderBackendRepository.toResult(result: Result2<*>): Result2<Any?> {
    val failure: Result2<Any?> = when (result) {
        is Result2.Success -> try {
            var value: Any? = result.value
            // Lists go through resolveAll and single ApiModelBase values through mapResponse,
            // while other values pass unchanged to the cast.
            if (value is List<*>) {
                value = sessionStore.resolveAll(value)
            } else if (value is ApiModelBase) {
                value = sessionStore.mapResponse(value)
            }
            Result2.success(value as PaymentReceiptDetailLayoutModel)
        } catch (e: Exception) {
            errorsDispatcher.report(FatalError.FailedToMapApiModel("ReceiptDetailWrapperResponse", e))
            Result2.failure(e)
        }
        is Result2.Failure -> Result2.failure(result.error)
    }
    return try {
        when (failure) {
            is Result2.Success -> Result2.success(failure.value)
            is Result2.Failure -> {
                val error = failure.error as Exception
                // Only JSON syntax errors get an extra parse report, and every failure, including
                // one from mapping, is then translated by exceptionsMapper.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.report(FatalError.FailedToParseApiModel("ReceiptDetailWrapperResponse", error))
                }
                Result2.failure(this.exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

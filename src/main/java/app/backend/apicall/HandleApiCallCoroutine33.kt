/*
 * Runs an authenticated backend call that yields a ScannerPricingLayout wrapped in Result2.
 * handleApiCall checks for a signed-in user and reads the access token under the shared lock. It
 * uses that token directly if it is still valid 30 seconds ahead in server time. If the token is
 * missing or expiring, or the call fails with NotAuthorizedException, it refreshes the token under
 * the same lock and tries once more. proceedApiCall runs the request on ioContext, may add a
 * feature-flagged delay, maps list and model payloads through sessionStore, turns failures into
 * backend exceptions and records the outcome in networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.network.callbacks.LogLevel
import app.result.Result2
import app.feature.delay.NetworkDelay
import app.feature.delay.isEnabled
import app.dispatch2.errorOrNull
import app.camera3.ScannerPricingLayout
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun VoiRetrofitBackend.handleApiCall(
    invoker: ApiCallInvoker
): Result2<ScannerPricingLayout> {
    authenticationData.currentUser() ?: run {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    val userEmail = authenticationData.getEmail() ?: "noemail"

    // read the current token under the lock
    val token = lock.withLock {
        authenticationData.accessToken()
    }

    // a token that is still valid 30 s from now (in server time) is used as is
    if (token != null && !jwtHelper.isExpired(token, clock.currentTimeMillis() - serverTimeSync.offsetMillis() + 30000)) {
        val result = proceedApiCall(invoker, token, userEmail)
        // Any result other than an authorization failure, including other errors, is returned
        // without a refresh.
        if (result.errorOrNull() !is NotAuthorizedException) {
            return result
        }
    }

    // missing, expired or rejected token: refresh it under the lock and call the API again
    val refreshResult = lock.withLock {
        // Holding the lock serializes this refresh with the token read at the start of other calls
        // that use the same lock.
        refreshAccessToken(token)
    }
    return try {
        when (refreshResult) {
            is Result2.Success -> proceedApiCall(invoker, refreshResult.value, userEmail)
            is Result2.Failure -> Result2.failure(refreshResult.error)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun VoiRetrofitBackend.proceedApiCall(
    invoker: ApiCallInvoker,
    token: String,
    userEmail: String
): Result2<ScannerPricingLayout> {
    val response = withContext(ioContext) {
        invoker.invoke(riderApi, token, userEmail)
    }

    // The cast expects the flag value to be NetworkDelay.Millis; any other type throws
    // ClassCastException out of this function.
    val networkDelay = featuresRegistry.get().networkDelay().value() as NetworkDelay.Millis
    if (networkDelay.isEnabled()) {
        logDispatcher.log(
            LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to networkDelay.value)
        )
        delay(networkDelay.value)
    }

    val mapped: Result2<ScannerPricingLayout> = try {
        when (response) {
            is Result2.Success -> try {
                // Lists and ApiListModel payloads go through sessionStore; any other value passes
                // through unchanged and must already be a ScannerPricingLayout, or the cast below
                // throws.
                val mappedValue = when (val raw = response.value) {
                    is List<*> -> sessionStore.mapList(raw)
                    is ApiListModel<*> -> sessionStore.mapModel(raw)
                    else -> raw
                }
                Result2.Success(mappedValue as ScannerPricingLayout)
            } catch (e: Exception) {
                errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("ScannerPricingLayoutResponse", e))
                // Rethrowing after the report lets the outer catch turn the mapping error into a
                // failure.
                throw e
            }

            is Result2.Failure -> Result2.failure(response.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    val result: Result2<ScannerPricingLayout> = try {
        when (mapped) {
            is Result2.Success -> Result2.Success(mapped.value)
            is Result2.Failure -> {
                val error = mapped.error as Exception
                // Only JSON syntax errors are also reported as fatal parse errors, but every
                // failure is translated by exceptionMapper.
                if (error is JsonSyntaxException) {
                    errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("ScannerPricingLayoutResponse", error))
                }
                Result2.failure(exceptionMapper.toBackendException(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    // Success and failure alike update networkStateKeeper before the result is returned.
    networkStateKeeper.update(result)
    return result
}

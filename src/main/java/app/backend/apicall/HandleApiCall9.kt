/*
 * Runs an authenticated rider API call: it refuses calls with no signed-in user, uses the stored
 * access token if it stays valid past a 30-second margin, and otherwise refreshes the token under
 * the shared backend lock and retries once. proceedApiCall runs the request on the IO context,
 * maps the payload through the session store, converts failures through the exceptions mapper and
 * records each outcome in the network state keeper.
 */
package app.backend.apicall

import app.common.errorOrNull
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
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private suspend fun handleApiCall9(
    backend: RiderBackendRepository,
    apiCallFunction: ApiRequestFunction2,
): Result2<Unit> {
    // Without a user no request is sent; the attempt is reported as non-fatal and fails with
    // NotAuthorizedException.
    if (backend.authenticationData.currentUser() == null) {
        backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    val email = backend.authenticationData.email ?: "noemail"
    // Read under the same lock that guards the refresh below, so the token is not read while
    // another caller is replacing it.
    val accessToken = backend.lock.withLock { backend.authenticationData.accessToken() }

    // Tokens that expire within the next 30 seconds are refreshed before the call.
    if (accessToken != null && !backend.jwtHelper.isExpired(accessToken, backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30000)) {
        val result = proceedApiCall(backend, apiCallFunction, accessToken, email)
        // Only an authorization failure falls through to a refresh; every other result is returned
        // as is.
        if (result.errorOrNull() !is NotAuthorizedException) {
            return result
        }
    }

    // The old token, possibly null, is passed to the refresh; a refresh failure is returned
    // without calling the API again.
    val refreshResult = backend.lock.withLock { backend.refreshAccessToken(accessToken) }
    return try {
        when (refreshResult) {
            is Result2.Failure -> Result2.failure(refreshResult.error)
            is Result2.Success -> proceedApiCall(backend, apiCallFunction, refreshResult.value, email)
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

private suspend fun proceedApiCall(
    backend: RiderBackendRepository,
    apiCallFunction: ApiRequestFunction2,
    accessToken: String,
    email: String,
): Result2<Unit> {
    val response = withContext(backend.ioCoroutineContext) { apiCallFunction(backend.riderApi, accessToken, email) }

    val networkDelay = backend.featuresRegistry.get().networkDelay().value()
    if (networkDelay.asBoolean()) {
        backend.logDispatcher.log(Logger2.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to networkDelay.millis))
        delay(networkDelay.millis)
    }

    val mappedResponse: Result2<Unit> = try {
        when (response) {
            is Result2.Success -> {
                val mapped = try {
                    val data = when (val value = response.value) {
                        is List<*> -> backend.sessionStore.resolveAll(value)
                        is ApiModelBase -> backend.sessionStore.mapResponse(value)
                        else -> value
                    }
                    // A mapped value that is not Unit throws here, is reported as a fatal mapping
                    // error and rethrown to the outer catch, which turns it into a failure.
                    data as Unit
                } catch (e: Exception) {
                    backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("Unit", e))
                    throw e
                }
                Result2.Success(mapped)
            }
            is Result2.Failure -> Result2.failure(response.error)
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }

    val result: Result2<Unit> = try {
        when (mappedResponse) {
            is Result2.Success -> Result2.Success(mappedResponse.value)
            is Result2.Failure -> {
                val error = mappedResponse.error as Exception
                // JSON syntax errors are also reported as fatal parse errors.
                if (error is JsonSyntaxException) {
                    backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result2.failure(backend.exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
    backend.networkStateKeeper.update(result)

    return result
}

/*
 * Runs an authenticated backend call with at most one token-refresh retry, then turns the raw
 * response into a Payload. handleApiCall reads the access token under the repository lock and
 * calls proceeder with it if the token is not close to expiry. It refreshes the token and calls
 * once more only when there is no usable token or the first call fails with
 * NotAuthorizedException. Each response passes through the optional debug delay and then
 * mapResultValue, and the result is reported to networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import app.feature.config.asBoolean
import app.network.callbacks.Logger2 as Logger
import app.result.Result2
import app.result.mapErrorOrNull
import karta.Payload
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun RiderBackendRepository.handleApiCall(proceeder: TokenStringCallFunction3): Result2<Payload> {
    // When authentication() yields null, the API is never called: a non-fatal error is dispatched
    // and NotAuthorizedException is returned.
    authenticationData.authentication() ?: return Result2.failure(NotAuthorizedException).apply {
        errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
    }
    val email = authenticationData.email ?: "noemail"
    var accessToken: String? = null
    // This is the same lock that guards the refresh below, so this read never overlaps with that
    // refresh.
    lock.run {
        lock()
        try {
            accessToken = authenticationData.accessToken()
        } finally {
            unlock()
        }
    }
    accessToken?.also { token ->
        // The token counts as expired if it runs out within the next 30 seconds.
        val now = clock.currentTimeMillis() - serverTimeSync.offsetMillis()
        val inThirtySeconds = now + 30_000
        if (!jwtHelper.isExpired(token, inThirtySeconds)) {
            val firstCallData = try {
                withContext(ioCoroutineContext) {
                    proceeder(riderApi, token, email)
                }
            } catch (exception: BackendException) {
                // A BackendException from the first call ends the function, and no refresh is
                // tried.
                return Result2.failure(exception)
            }
            applyDebugDelay()
            val result = mapResultValue(firstCallData).also { networkStateKeeper.update(it) }
            // Only NotAuthorizedException falls through to the refresh; a success or any other
            // error is returned as is.
            if (result.mapErrorOrNull() !is NotAuthorizedException) return result
        }
    }
    // This is reached with a null, nearly expired or rejected token, and that old token is handed
    // to refreshAccessToken.
    val refreshedToken = lock.run {
        lock()
        try {
            refreshAccessToken(accessToken)
        } finally {
            unlock()
        }
    }
    try {
        when (refreshedToken) {
            is Result2.Success -> {
                val callData = withContext(ioCoroutineContext) {
                    proceeder(riderApi, refreshedToken.value, email)
                }
                applyDebugDelay()
                val result = mapResultValue(callData).also { networkStateKeeper.update(it) }
                return result
            }

            is Result2.Failure -> return Result2.failure(refreshedToken.error)
        }
    } catch (exception: BackendException) {
        return Result2.failure(exception)
    }
}

private suspend fun RiderBackendRepository.applyDebugDelay() {
    val networkDelay = featuresRegistry.get().networkDelay().value()
    if (asBoolean(networkDelay)) {
        logDispatcher.log(
            level = Logger.LogLevel.WARN,
            title = "Network Delay",
            description = "Delay added to network request. Not expected in production unless you are a powerful QA.",
            context = mapOf("delay" to networkDelay.millis),
        )
        delay(networkDelay.millis)
    }
}

private suspend fun RiderBackendRepository.mapResultValue(result: Result2<Any?>): Result2<Payload> {
    val mapped: Result2<Payload> = try {
        when (result) {
            is Result2.Success -> Result2.success(mapPayload(result.value))
            is Result2.Failure -> Result2.failure(result.error)
        }
    } catch (exception: Exception) {
        Result2.failure(exception)
    }
    // On failure, a JsonSyntaxException is also reported as a fatal parse error, and every error
    // is passed through exceptionsMapper. A BackendException thrown while mapping becomes the
    // failure.
    return try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)
            is Result2.Failure -> {
                val exception = mapped.error as Exception
                if (exception is JsonSyntaxException) {
                    errorsDispatcher.dispatch(FatalError.FailedToParseApiModel(modelName = Payload::class.java.simpleName, exception = exception))
                }
                Result2.failure(exceptionsMapper.map(exception))
            }
        }
    } catch (exception: BackendException) {
        Result2.failure(exception)
    }
}

/**
 * Lists go through resolveAll and ApiModelBase through mapResponse; any other value is cast
 * unchanged. An exception is reported as a fatal mapping error and rethrown, and mapResultValue
 * turns it into a failure.
 */
private suspend fun RiderBackendRepository.mapPayload(value: Any?): Payload {
    return try {
        when (value) {
            is List<*> -> sessionStore.resolveAll(value)
            is ApiModelBase -> sessionStore.mapResponse(value)
            else -> value
        } as Payload
    } catch (exception: Exception) {
        errorsDispatcher.dispatch(FatalError.FailedToMapApiModel(Payload::class.java.simpleName, exception))
        throw exception
    }
}

/*
 * Runs one authenticated backend call and returns a mapped, normalized result, retrying once with
 * a refreshed token when needed. The flow is: check that a session exists, read the access token
 * under the lock, and make a first attempt only if the token is still valid. Only a
 * NotAuthorizedException from that first attempt leads to a locked refresh and one more attempt.
 * Each attempt runs on the IO context, may wait for a feature-driven delay, then goes through
 * mapResult and then toResult before being reported to networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2 as Result
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Выполняет вызов API с проверкой токена.
 * При неуспехе с текущим токеном автоматически запрашивает новый и повторяет вызов.
 */
private suspend inline fun <reified T> VoiRetrofitBackend.handleApiCall(
    crossinline apiCall: suspend TokenApiCall<T>
): Result<T> {

    /** Преобразует данные ответа через sessionStore; при ошибке сообщает о сбое сопоставления */
    val mapResult: suspend Result<T?>.() -> Result<T> = { when (this) {
        is Result.Success -> try {
            // Lists go through resolveAll and ApiModelBase values through mapResponse; anything
            // else passes unchanged. The unchecked cast to T can fail here, which is why this
            // block is wrapped in a catch.
            val mappedData = when (val data = this.value) {
                is List<*> -> sessionStore.resolveAll(data)
                is ApiModelBase -> sessionStore.mapResponse(data)
                else -> data
            } as T
            Result.success(mappedData)
        } catch (e: Exception) {
            // A mapping failure is reported as fatal using the simple name of the reified T, then
            // returned as a failure instead of being thrown.
            errorsDispatcher.reportFatal(
                FatalError.FailedToMapApiModel(
                    T::class.java.simpleName, e
                )
            )
            Result.failure(e)
        }

        is Result.Failure -> Result.failure(error)
    } }

    /** Преобразует ошибку ответа в [BackendException] и сообщает об ошибках разбора */
    val toResult: Result<T>.() -> Result<T> = { try {
        when (this) {
            is Result.Success -> Result.success(this.value)

            is Result.Failure -> {
                // Only JSON syntax errors are reported as parse faults, but every failure still
                // goes through exceptionsMapper.
                if(error is JsonSyntaxException){
                    errorsDispatcher.reportFatal(
                        FatalError.FailedToParseApiModel(
                            T::class.java.simpleName,
                            error
                        )
                    )
                }
                Result.failure(exceptionsMapper.map(error))
            }
        }
    } catch (e: BackendException) {
        // If exceptionsMapper throws a BackendException, that exception becomes the failure value.
        Result.failure(e)
    } }

    // Without a session, no token is read and no call is made.
    if (authenticationData.session() == null) {
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result.failure(NotAuthorizedException)
    }

    val currentEmail = authenticationData.email ?: "noemail"

    // Reading under the same lock that guards the refresh keeps this read from overlapping a token
    // refresh.
    var currentToken: String? = lock.withLock { authenticationData.accessToken() }

    // Токен проверяется с запасом в 30 секунд с учётом смещения серверного времени
    if (currentToken != null &&
        !jwtHelper.isExpired(currentToken, clock.currentTimeMillis() - serverTimeSync.offsetMillis() + 30 * 1000)
    ) {
        // The first attempt runs only for a token that is not expiring. With the 30-second margin,
        // a token with 20 seconds left counts as expired and skips straight to the refresh.
        val firstApiResult = withContext(ioCoroutineContext) {
            apiCall(riderApi, currentToken, currentEmail)
        }

        val simulatedDelay = featuresRegistry.get().liveFeatures().value()

        // The optional delay runs after the call has returned and before its result is mapped.
        if (simulatedDelay.asBoolean()) {
            logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to simulatedDelay.millis)
            )
            delay(simulatedDelay.millis)
        }

        val firstResult = firstApiResult.mapResult().toResult().also {
            networkStateKeeper.report(it)
        }

        // Success and every other error end the call here; only an authorization failure falls
        // through.
        if (firstResult.getErrorOrNull() !is NotAuthorizedException) {
            return firstResult
        }
    }

    // This point is reached with a null token, an expiring token, or after an authorization
    // failure. A failed refresh returns its error without a retry.
    currentToken = lock.withLock { refreshAccessToken(currentToken) }.getValueOrElse {
        return Result.failure(it)
    }

    // Повторный вызов с обновлённым токеном; BackendException превращается в неуспешный результат
    val result = try {
        // This is the single retry; a second authorization failure is returned as it is.
        val renewedApiResult = withContext(ioCoroutineContext) {
            apiCall(riderApi, currentToken, currentEmail)
        }

        val renewedDelay = featuresRegistry.get().liveFeatures().value()

        if (renewedDelay.asBoolean()) {
            logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to renewedDelay.millis)
            )
            delay(renewedDelay.millis)
        }

        renewedApiResult.mapResult().toResult().also {
            networkStateKeeper.report(it)
        }
    } catch (e: BackendException) {
        // Only a BackendException is turned into a failure; any other exception propagates to the
        // caller.
        Result.failure(e)
    }

    return result
}

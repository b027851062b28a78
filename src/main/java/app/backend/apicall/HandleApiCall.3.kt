/*
 * Performs one authenticated backend call through the supplied proceedApiCall function and returns
 * its result as an Outcome. invoke first requires credentials and reads the access token under the
 * backend lock. If the token is not near expiry, the call runs on the IO context, then passes
 * through the optional network delay and convert, and the network state keeper records the result.
 * With no token, an expiring token or an unauthorized first response, the token is refreshed under
 * the same lock and the call is retried once. convert maps success payloads through the session
 * store and sends failures through the backend exception mapper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.isEnabled
import app.dispatch2.UiHelpers
import app.network.callbacks.Logger2.LogLevel
import app.result.Outcome
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.marketing.contentCard.PrioritizedContentCardWrapper
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

public class HandleApiCall(
    private val backend: VoiRetrofitBackend,
    private val proceedApiCall: ApiMobilePayFunction,
) {
    public suspend operator fun invoke(): Outcome<Any?> {
        val authenticationData = backend.authenticationData
        // Without credentials, no network call or refresh is attempted and the failure is returned
        // at once.
        if (authenticationData.credentials == null) {
            val error = NotAuthorizedException
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return Outcome.failure(error)
        }
        // The email serves as the request id passed to proceedApiCall, with a fixed fallback when
        // it is absent.
        val requestId = authenticationData.email ?: "noemail"
        // The token is read under the same lock that guards the refresh below, so a read cannot
        // overlap a refresh.
        val currentToken = backend.lock.withLock {
            authenticationData.accessToken
        }

        if (currentToken != null) {
            // The token counts as expired 30 seconds before it actually expires.
            val isExpired = backend.jwtHelper.isExpired(
                token = currentToken,
                currentDateTimeMillis = backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30_000,
            )
            if (!isExpired) {
                val firstAttemptResponse = callApi(currentToken, requestId)
                applyNetworkDelay()
                val firstAttemptResult = convert(firstAttemptResponse)
                backend.networkStateKeeper.update(firstAttemptResult)
                // An unauthorized response falls through to a token refresh.
                if (UiHelpers.getErrorOrNull(firstAttemptResult) !is NotAuthorizedException) {
                    return firstAttemptResult
                }
            }
        }

        // currentToken may be null here. The refreshed token gets exactly one retry, and a second
        // unauthorized response is returned as is without another refresh.
        return when (val refreshResult = backend.lock.withLock { backend.refreshAccessToken(currentToken) }) {
            is Outcome.Success -> try {
                val retryResponse = callApi(refreshResult.value, requestId)
                applyNetworkDelay()
                val retryResult = convert(retryResponse)
                backend.networkStateKeeper.update(retryResult)
                retryResult
            } catch (exception: BackendException) {
                Outcome.failure(exception)
            }
            is Outcome.Failure -> Outcome.failure(refreshResult.error)
        }
    }

    private suspend fun callApi(token: String, requestId: String): Outcome<Any?> =
        withContext(backend.ioCoroutineContext) {
            proceedApiCall(backend.riderApi, token, requestId)
        }

    /**
     * Runs after both the first attempt and the retry, and only when the feature registry enables
     * the delay.
     */
    private suspend fun applyNetworkDelay() {
        val networkDelay = backend.featuresRegistry.get().networkDelay().value
        if (networkDelay.isEnabled()) {
            backend.logDispatcher.log(
                value = LogLevel.WARN,
                category = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                tags = mapOf("delay" to networkDelay.millis)
            )
            delay(networkDelay.millis)
        }
    }

    private suspend fun convert(result: Outcome<Any?>): Outcome<Any?> {
        // mapContent reports and rethrows its own exceptions, and this catch turns them into
        // failures before error mapping.
        val mapped = try {
            when (result) {
                is Outcome.Success -> mapContent(result.value)
                is Outcome.Failure -> Outcome.failure(result.error)
            }
        } catch (exception: Exception) {
            Outcome.failure(exception)
        }
        return mapped.mapErrors()
    }

    private suspend fun mapContent(payload: Any?): Outcome<Any?> = try {
        val mapped = when (payload) {
            is List<*> -> backend.sessionStore.resolveAll(payload)
            is ApiModelBase -> backend.sessionStore.mapResponse(payload)
            else -> payload
        }
        // The cast throws for any other payload type, which is reported as a fatal mapping error
        // and rethrown.
        Outcome.Success(mapped as PrioritizedContentCardWrapper)
    } catch (exception: Exception) {
        backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("ApiPrioritizedContentCard", exception))
        throw exception
    }

    private fun Outcome<Any?>.mapErrors(): Outcome<Any?> =
        try {
            when (this) {
                is Outcome.Success -> Outcome.Success(value)
                is Outcome.Failure -> {
                    val exception = error as Exception
                    // Only JSON syntax errors are reported as fatal parse errors, but every
                    // failure still goes through the exceptions mapper.
                    if (exception is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("ApiPrioritizedContentCard", exception))
                    }
                    Outcome.failure(backend.exceptionsMapper.map(exception))
                }
            }
        } catch (exception: BackendException) {
            Outcome.failure(exception)
        }

}

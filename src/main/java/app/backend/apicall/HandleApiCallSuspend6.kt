/*
 * Runs one authenticated backend call that yields a PrecheckToken. invoke checks for
 * authentication data, reads the access token under the shared backend lock, and calls at once if
 * the token is still valid 30 seconds past server-adjusted time. A stale or missing token, or a
 * NotAuthorizedException from that first call, leads to a refresh under the same lock and one more
 * call. Each call runs on the IO context, may be delayed by a feature value, and has its raw
 * response mapped through the session store, with failures reported and translated.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2 as Logger
import app.result.Result2
import app.resultutils.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.Api
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import precheck.PrecheckToken

class HandleApiCallSuspend6(
    private val backend: RiderBackendRepository,
    private val apiCall: (Api, String, String) -> Result2<Any?>,
) {
    suspend operator fun invoke(): Result2<PrecheckToken> {
        // Without authentication data the call fails at once and nothing goes over the network.
        if (backend.authenticationData.current() == null) {
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }

        // The fallback keeps the third apiCall argument non-null when no email is stored.
        val email = backend.authenticationData.getEmail() ?: "noemail"

        val token = readToken()

        // The token counts as expired if it runs out within the next 30 seconds (server time).
        if (token != null && !backend.jwtHelper.isExpired(token, backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30_000)) {
            val result = this.executeCall(token, email)
            // Successes and any error other than NotAuthorizedException are returned unchanged;
            // only that error goes on to a refresh.
            if (result.getErrorOrNull() !is NotAuthorizedException) {
                return result
            }
        }

        // The refresh takes the lock that readToken also takes, so a read and a refresh never
        // overlap; the old token, possibly null, is passed in.
        val tokenRefreshResult = backend.lock.withLock {
            backend.refreshAccessToken(token)
        }
        // A BackendException thrown by the retried call becomes a failure instead of escaping.
        return try {
            when (tokenRefreshResult) {
                is Result2.Success -> this.executeCall(tokenRefreshResult.value, email)
                is Result2.Failure -> Result2.failure(tokenRefreshResult.error)
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun readToken() = backend.lock.withLock {
        backend.authenticationData.accessToken()
    }

    private suspend fun executeCall(token: String, email: String): Result2<PrecheckToken> {
        val result = withContext(backend.ioCoroutineContext) {
            apiCall.invoke(backend.riderApi, token, email)
        }
        // The cast requires the networkDelay feature to hold a Millis value.
        val delayInMs = (backend.featuresRegistry.get().networkDelay().value() as FeatureValue.Millis).value
        if (FeatureValue.Millis(delayInMs).asBoolean()) {
            backend.logDispatcher.log(
                level = Logger.LogLevel.WARN,
                message = "Network Delay",
                details = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                attributes = mapOf("delay" to delayInMs)
            )
            // The delay comes after the response has arrived, so it holds back the result rather
            // than the request.
            delay(delayInMs)
        }
        return result.mapWithSession()
    }

    private suspend fun Result2<Any?>.mapWithSession(): Result2<PrecheckToken> {
        // Lists are resolved as a whole, ApiModelBase responses are mapped, and other values are
        // cast directly; any exception, a failed cast included, is reported and rethrown so
        // mapCatching turns it into a failure.
        val mapped = mapCatching { response: Any? ->
            try {
                when (response) {
                    is List<*> -> backend.sessionStore.resolveAll(response)
                    is ApiModelBase<*> -> backend.sessionStore.mapResponse(response)
                    else -> response
                } as PrecheckToken
            } catch (t: Exception) {
                backend.errorsDispatcher.report(FatalError.FailedToMapApiModel(getApiModelName<PrecheckTokenResponse>(), t))
                throw t
            }
        }
        // Only JSON syntax errors are reported as parse failures, but every failure is translated
        // by exceptionsMapper, and a BackendException thrown inside fold is also turned into a
        // failure.
        return try {
            mapped.fold(
                onSuccess = {
                    Result2.success(it)
                },
                onFailure = { t ->
                    if (t is JsonSyntaxException) {
                        backend.errorsDispatcher.report(FatalError.FailedToParseApiModel(getApiModelName<PrecheckTokenResponse>(), t))
                    }
                    Result2.failure(backend.exceptionsMapper.map(t as Exception))
                }
            )
        } catch (e: BackendException) {
            Result2.failure(e)
        }.also {
            // The state keeper sees every final result, success or failure.
            backend.networkStateKeeper.onResult(it)
        }
    }

    /**
     * The simple class name of T labels the model in the fatal error reports.
     */
    private inline fun <reified T> getApiModelName(): String = T::class.java.simpleName
}

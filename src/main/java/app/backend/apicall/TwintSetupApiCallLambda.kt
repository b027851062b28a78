/*
 * Runs a rider-API setup call that yields a TwintInitSetup and handles authentication around it.
 * invoke fails at once without a session. Otherwise it reads the access token under the backend
 * lock and, if the token will not expire within 30 seconds, tries the call with it. Any result
 * other than NotAuthorizedException is returned as is. Otherwise the token is refreshed under the
 * same lock and the call is repeated once with the new token. Each attempt runs on the IO context,
 * may be delayed by a feature flag, is mapped through the session store and has its result
 * recorded in the network state keeper.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2.Level
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import payment.TwintInitSetup

@Suppress("ObjectLiteralToLambda")
internal class TwintSetupApiCallLambda(
    private val backend: RiderBackendRepository,
    private val apiCall: TwintSetupFunction
) {

    suspend operator fun invoke(): Result2<TwintInitSetup> {
        if (backend.authenticationData.currentSession() == null) {
            backend.errorsDispatcher.logNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }
        val email = backend.authenticationData.getEmail() ?: "noemail"

        val accessToken = backend.lock.withLock {
            backend.authenticationData.getAccessToken()
        }

        // Expiry is checked against server-adjusted time plus 30 s. For example, a local time of
        // 1000000 ms with an offset of 2000 ms checks at 1028000 ms, so a token about to lapse is
        // refreshed first.
        if (accessToken != null && !backend.jwtHelper.isExpired(
                    accessToken,
                    backend.clock.currentTimeMillis() - backend.serverTimeSync.getOffset() + TimeUnit.SECONDS.toMillis(30)
                )
        ) {
            val proceedWithValidAccessToken = proceedWithValidAccessToken(accessToken, email)
            if (proceedWithValidAccessToken != null) {
                return proceedWithValidAccessToken
            }
        }
        // Missing, expired or rejected token: refresh it under the lock and retry once
        return backend.lock.withLock {
            // Holding the lock serializes refreshes across callers that share the backend.
            backend.refreshAccessTokenOrFail(accessToken)
        }
            .chain { refreshedToken ->
                withContext(backend.ioCoroutineContext) {
                    ProceedApiCallBlockTwo(apiCall, backend, refreshedToken, email).invoke()
                }.addNetworkDelay().mapOrSaveFailure()
            }
    }

    private suspend fun proceedWithValidAccessToken(
        accessToken: String,
        email: String,
    ): Result2<TwintInitSetup>? {
        val accessTokenNotExpiredResult = withContext(backend.ioCoroutineContext) {
            ProceedApiCallBlockOne(apiCall, backend, accessToken, email).invoke()
        }.addNetworkDelay().mapOrSaveFailure()

        // Only an authorization rejection falls through to the refresh path, while success and
        // other errors are final.
        return if (accessTokenNotExpiredResult.getErrorOrNull() !is NotAuthorizedException) {
            accessTokenNotExpiredResult
        } else {
            null
        }
    }

    private suspend fun <T> Result2<T>.addNetworkDelay(): Result2<T> {
        val millis = backend.featuresRegistry.get().networkDelay().value()
        // The delay is applied only when the configured value reads as true, and the result is
        // returned unchanged either way.
        if (millis.asBoolean()) {
            backend.logDispatcher.log(
                level = Level.WARN,
                tag = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                parameters = mapOf("delay" to millis.millis)
            )
            delay(millis.millis)
        }
        return this
    }

    private fun <T : Any> Result2<T>.saveAPiResponseToSession(): Result2<T> {
        backend.networkStateKeeper.update(this)
        return this
    }

    /**
     * List and ApiModelBase responses are resolved through the session store before the cast. A
     * cast or mapping exception becomes a failure and is logged as fatal.
     */
    private suspend fun Result2<Any?>.mapOrSaveFailure() = chain { response ->
        try {
            val value = when (response) {
                is List<*> -> backend.sessionStore.resolveAll(response)
                is ApiModelBase<*> -> backend.sessionStore.mapResponse(response)
                else -> response
            }
            Result2.Success(value as TwintInitSetup)
        } catch (e: Exception) {
            backend.errorsDispatcher.logFatal(
                FatalError.FailedToMapApiModel(
                    responseName = "TwintSetupResponse",
                    e = e
                )
            )
            return@chain Result2.failure(e)
        }


    }.onFailure { error ->
        if (error is JsonSyntaxException) {
            // Parse errors get their own fatal report, separate from the mapping report above.
            backend.errorsDispatcher.logFatal(
                FatalError.FailedToParseApiModel(
                    responseName = "TwintSetupResponse",
                    e = error
                )
            )
        }
        Result2.failure(backend.exceptionsMapper.map(error))
    }.saveAPiResponseToSession()
}

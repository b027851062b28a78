/*
 * Runs an authenticated precheck request and retries it once with a refreshed access token.
 * invokeSuspend reads the user and the token, then calls precheck. It falls through to a token
 * refresh when the token is missing, is about to expire, or the server answers with
 * NotAuthorizedException. precheck runs the supplied call on the IO context, applies an optional
 * feature-flag delay, maps the raw response through the session store, converts failures with the
 * exceptions mapper and then passes the outcome to the network state keeper. Reading the token and
 * refreshing it both happen under backend.lock.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import feature.asBoolean
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2
import app.result.Result2
import resultext.getErrorOrNull
import ride.PrecheckData

internal class HandleApiCallContinuation19(
    private val backend: RiderBackendRepository,
    private val proceedCall: PrecheckFunction3
) {
    suspend fun invokeSuspend(): Result2<PrecheckData> {
        lateinit var email: String
        var token: String? = null
        // firstResult is null exactly when a refresh is needed: the token is missing or expiring,
        // or the server rejected it as unauthorized.
        val firstResult = if (backend.authenticationData.user() == null) {
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            Result2.failure(NotAuthorizedException)
        } else {
            email = backend.authenticationData.email ?: "noemail"
            token = backend.lock.withLock { backend.authenticationData.accessToken() }
            // Expiry is checked 30 seconds ahead of the server-adjusted time
            if (token == null || backend.jwtHelper.isExpired(
                    token,
                    backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30_000L
                )
            ) {
                // For example, with a clock at 1_000_000 and an offset of 5_000, the token is
                // judged at 1_025_000. Null here sends the stale or null token to the refresh.
                null
            } else {
                // takeUnless turns an authorization failure into null so that it gets one retry,
                // while successes and other failures return directly.
                precheck(token, email).takeUnless {
                    getErrorOrNull(it) is NotAuthorizedException
                }
            }
        }

        if (firstResult != null) return firstResult

        // Missing, expiring or rejected token: refresh it and try once more
        val refreshed = backend.lock.withLock { backend.refreshAccessToken(token = token) }
        // A failed refresh returns its error without trying the call again.
        val newToken = when (refreshed) {
            is Result2.Success -> refreshed.value
            is Result2.Failure -> return Result2.failure((refreshed as Result2.Failure).error)
        }
        // Only the retry wraps a BackendException in a failure.
        return try {
            precheck(newToken, email)
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun precheck(
        token: String,
        email: String?
    ): Result2<PrecheckData> {
        // The call returns a raw Result2<Any?> that is typed only by mapPrecheck.
        val result = withContext(backend.ioCoroutineContext) {
            proceedCall.invoke(backend.riderApi, token, email)
        }
        // The optional delay runs after the response arrives and before mapping.
        delayIfNeeded()
        val responseModelResultV2 = mapPrecheck(result)
        // The state keeper receives the mapped outcome, failures included.
        return responseModelResultV2.toOutcome().also { outcome ->
            backend.networkStateKeeper.update(outcome)
        }
    }

    private suspend fun delayIfNeeded() {
        val millis = backend.featuresRegistry.get()
            .current()
            .asMilliseconds()
        if (millis.asBoolean()) {
            backend.logDispatcher.log(
                level = Logger2.LogLevel.WARN,
                tag = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                props = mapOf("delay" to millis.millis)
            )
            kotlinx.coroutines.delay(millis.millis)
        }
    }

    private suspend fun mapPrecheck(
        result: Result2<Any?>
    ): Result2<PrecheckData> {
        return when (result) {
            is Result2.Success -> {
                try {
                    // A list is resolved as a whole, a single ApiModelBase is mapped, and any
                    // other value passes through unchanged.
                    val responseData = when (val value = result.value) {
                        is List<*> -> backend.sessionStore.resolveAll(value)
                        is ApiModelBase -> backend.sessionStore.mapResponse(value)
                        else -> value
                    }
                    // A value of the wrong type throws ClassCastException here, which is reported
                    // below as a mapping failure.
                    Result2.Success(responseData as PrecheckData)
                } catch (e: Exception) {
                    backend.errorsDispatcher.report(
                        FatalError.FailedToMapApiModel(
                            source = "ApiPrecheckResponse",
                            cause = e
                        )
                    )
                    // The original exception is kept, and toOutcome then passes it through
                    // exceptionsMapper.
                    Result2.failure(e)
                }
            }
            is Result2.Failure -> Result2.failure(result.error)
        }
    }

    private fun Result2<PrecheckData>.toOutcome(): Result2<PrecheckData> {
        return try {
            when (this) {
                is Result2.Success -> this
                is Result2.Failure -> {
                    val error = this.error
                    // Only JSON syntax errors are reported as parse failures, but every failure is
                    // still mapped.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.report(
                            FatalError.FailedToParseApiModel(
                                source = "ApiPrecheckResponse",
                                cause = error
                            )
                        )
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            // If the mapper throws a BackendException, it becomes the failure instead of
            // propagating.
            Result2.failure(e)
        }
    }
}

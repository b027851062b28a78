/*
 * Runs one authenticated backend call for a RiderBackendRepository. With no session it reports a
 * non-fatal error and fails with NotAuthorizedException. Otherwise it reads the access token under
 * the shared lock, refreshing it first when it is missing or about to expire. Each attempt runs
 * the call on the IO context, can wait for a delay set by a feature flag, maps the payload through
 * sessionStore, converts failures with exceptionsMapper and records the result in
 * networkStateKeeper. A valid token that the backend rejects with NotAuthorizedException gets one
 * refresh under the lock and one retry.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.LogLevel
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

/**
 * Without a session, no token lookup or network call happens.
 */
private suspend fun RiderBackendRepository.handleApiCallCoroutine25(apiCall: ApiCallWithParam): Result2<Unit> {
    if (authenticationData.session() == null) {
        errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // This fallback is used only as the email argument passed to apiCall.
    val email = authenticationData.email ?: "noemail"

    // All three attempt paths below share this lambda, so every attempt updates networkStateKeeper
    // with its outcome.
    val performCall: suspend (String) -> Result2<Unit> = { token ->
        val token = withContext(ioCoroutineContext) { apiCall(riderApi, token, email) }

        val delay = featuresRegistry.get().featureLiveData.value as Milliseconds
        // Internal test delay to simulate lags in connection
        if (delay.asBoolean()) {
            // This runs only when the flag value converts to true, and the wait starts after
            // apiCall has already finished, before its result is processed.
            logDispatcher.log(
                LogLevel.WARN, "Network Delay",
                "Delay added to network request." +
                        " Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delay.millis),
            )
            delay(delay.millis)
        }

        val result = try {
            token
                .flatMap { success ->
                    Result2.capture(
                        onException = {
                            errorsDispatcher.report(FatalError.FailedToMapApiModel(operation = "Unit", throwable = it)) }
                    ) {
                        // A list goes through resolveAll and a single ApiModelBase goes through
                        // mapResponse. Any other value passes through unchanged before the cast to
                        // Unit, and anything thrown in this block is reported as
                        // FailedToMapApiModel.
                        val value = when (success) {
                            is List<*> -> sessionStore.resolveAll(success)
                            is ApiModelBase -> sessionStore.mapResponse(success)
                            else -> success
                        }

                        Result2.success(value as Unit)
                    }
                }
                .mapFailure { error ->
                    val exception = error as Exception
                    // Parse errors are reported as fatal first, and then every failure, whether a
                    // parse error or not, is converted by exceptionsMapper.
                    if (exception is JsonSyntaxException) {
                        errorsDispatcher.report(FatalError.FailedToParseApiModel(operation = "Unit", throwable = exception))
                    }
                    exceptionsMapper.map(exception)
                }
        } catch (e: BackendException) {
            // A BackendException thrown while building the result becomes a failure value, so
            // networkStateKeeper still gets updated.
            Result2.failure(e)
        }

        networkStateKeeper.update(result)

        result
    }

    // The token is refreshed when missing or expiring within the next 30 seconds
    lock.withLock { authenticationData.accessToken() }
        .let { token ->
            if (token == null || jwtHelper.isExpired(token, clock.currentTimeMillis() - serverTimeSync.offset() + 30_000L)) {
                // refreshAccessToken receives the old token, or null, and performCall runs only
                // when the refresh succeeds.
                lock.withLock { refreshAccessToken(token) }
                    .let { refreshed ->
                        try {
                            refreshed.flatMap { accessToken -> performCall(accessToken) }
                        } catch (e: BackendException) {
                            Result2.failure(e)
                        }
                    }
            }  else {
                val initialApiPerform = performCall(token)
                // There is only one retry, so a NotAuthorizedException after the refresh is passed
                // on as it is.
                if (initialApiPerform is Result2.Failure && initialApiPerform.error is NotAuthorizedException) {
                    // trying re-fetch token
                    lock.withLock { refreshAccessToken(token) }
                        .let { refreshed ->
                            try {
                                refreshed.flatMap { accessToken -> performCall(accessToken) }
                            } catch (e: BackendException) {
                                Result2.failure(e)
                            }
                        }
                } else initialApiPerform
            }
        }

}

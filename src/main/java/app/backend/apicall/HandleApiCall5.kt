/*
 * Runs an authenticated rider API call, refreshing the access token and retrying once when the
 * stored token is missing, about to expire or rejected. handleApiCall5 checks for a session, reads
 * the token under backend.lock and calls proceedApiCall; only a NotAuthorizedException result
 * leads to a refresh, also under that lock, and a second call. proceedApiCall runs the call on the
 * IO context, may add a feature-flag delay, hands the response to the session store, maps failures
 * through exceptionsMapper and records the outcome in networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.util.getErrorOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.backend.RiderApi2
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun handleApiCall5(
    backend: Backend,
    apiCall: RiderApi2.(accessToken: String, emailOrUin: String) -> Result2<Any?>
): Result2<Unit> {
    val authData = backend.authBookkeeper
    // Without a session no call is made: the caller gets NotAuthorizedException and a non-fatal
    // report is sent.
    authData.session() ?: run {
        val res: Result2<Unit> = Result2.failure(NotAuthorizedException)
        backend.dispatches.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)

        return res
    }

    val emailOrUin = authData.email ?: "noemail"

    // read the stored access token under the lock
    val authDataAccessToken = backend.lock.withLock {
        authData.accessToken()
    }

    // the expiry check looks 30 seconds ahead
    val validAccessToken =
        authDataAccessToken?.takeUnless {
            // Example: clock 1_000_000 and offset 2_000 give now 1_028_000, so a token expiring
            // before then is treated as expired.
            val now = backend.clock.currentTimeMillis() - backend.timeOffsetProvider.offsetMillis() + 30000
            backend.jwtHelper.isExpired(it, now)
        }

    if (validAccessToken != null) {
        val res = proceedApiCall(backend, validAccessToken, emailOrUin, apiCall)

        val error = getErrorOrNull(res)
        // Success and every other failure return here without a refresh; only the auth error falls
        // through.
        if (error !is NotAuthorizedException) return res
    }

    // on a missing, expired or rejected token, do token refresh
    val refreshResult = backend.lock.withLock {
        // The token read before the call is passed in, which is null when none was stored.
        Backend.refreshAccessToken(
            backend = backend,
            accessTokenBeforeRefresh = authDataAccessToken,
        )
    }

    return try {
        // A refresh failure returns straight out of handleApiCall5 with that error, so the retry
        // is skipped.
        val newAccessToken = when (refreshResult) {
            is Result2.Success -> refreshResult.value
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }

        // retry the api call once after token refresh
        proceedApiCall(backend, newAccessToken, emailOrUin, apiCall)
    } catch (ex: Throwable) {
        // Only a BackendException thrown by the retry becomes a failure; any other throwable
        // propagates to the caller.
        if (ex is BackendException) {
            Result2.failure(ex)
        } else {
            throw ex
        }
    }
}

private suspend fun proceedApiCall(
    backend: Backend,
    accessToken: String,
    emailOrUin: String,
    apiCall: RiderApi2.(accessToken: String, emailOrUin: String) -> Result2<Any?>
): Result2<Unit> {
    // do the api call
    val res = withContext(backend.ioCoroutineContext) { backend.riderApi.apiCall(accessToken, emailOrUin) }
    // The flag is read on every call and the delay runs after the response arrives, so it only
    // postpones the result.
    val millis = backend.featuresRegistry.get()
        .networkDelay()
        .value().millis
    if (asBoolean(FeatureRegistry.Milliseconds(millis))) {
        backend.logger.log(
            logLevel = Logger2.LogLevel.WARN,
            tag = "Network Delay",
            message = "Delay added to network request. Not expected in production unless " +
                "you are a powerful QA.",
            tags = mapOf("delay" to millis),
        )

        delay(millis)
    }

    // hand lists and models in the api response to the session store
    val mapped: Result2<Unit> = try {
        when (res) {
            is Result2.Success -> Result2.success(
                try {
                    // The value from the when is cast to Unit; a value that is not Unit throws, is
                    // reported as FailedToMapApiModel, rethrown and then turned into a failure by
                    // the outer catch.
                    when (val r = res.value) {
                        is List<*> -> backend.sessionStore.processList(r)
                        is ApiModel2 -> backend.sessionStore.processModel(r)
                        else -> r
                    } as Unit
                } catch (ex: Exception) {
                    backend.dispatches.reportFatal(FatalError.FailedToMapApiModel("Unit", ex))
                    throw ex
                }
            )

            is Result2.Failure -> Result2.failure(res.error)
        }
    } catch (ex: Exception) {
        Result2.failure(ex)
    }

    val res2: Result2<Unit> = try {
        when (mapped) {
            is Result2.Success -> Result2.success(mapped.value)

            is Result2.Failure -> {
                val ex = mapped.error
                // Parse errors get an extra fatal report; every failure, parse error or not,
                // passes through exceptionsMapper.
                if (ex is JsonSyntaxException) {
                    backend.dispatches.reportFatal(FatalError.FailedToParseApiModel("Unit", ex))
                }
                Result2.failure(backend.exceptionsMapper.map(ex))
            }
        }
    } catch (ex: Throwable) {
        // Covers throws from exceptionsMapper.map: a BackendException becomes a failure and
        // anything else propagates.
        if (ex is BackendException) {
            Result2.failure(ex)
        } else {
            throw ex
        }
    }

    // Success and mapped failure both update the network state before returning.
    backend.networkStateKeeper.update(res2)

    return res2
}

/*
 * Runs an authenticated rider API call: it checks that a user is signed in, picks a cached access
 * token that is not close to expiry, and invokes the call on the IO context. When the token is
 * missing, expiring or rejected as unauthorized, it refreshes the token under the shared lock and
 * invokes the call once more. Each response goes through networkDelayed, which may pause for a
 * flag-set time, then through mapApiResult, which resolves models through the session store,
 * translates errors and reports the outcome to the network state keeper.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.NetworkDelay
import app.feature.config.isEnabled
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

/**
 * Returns NotAuthorizedException at once when no user is signed in; otherwise the call is invoked
 * at most twice, and the second time only after a successful refresh.
 */
@Suppress("NestedBlockDepth")
private suspend fun RiderBackendRepository.handleApiCall(
    apiCall: ApiCallLambda<Unit>,
): Result2<Unit> {
    if (authenticationData.currentUser == null) {
        return Result2.failure(NotAuthorizedException).also {
            errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        }
    }
    val userEmail = authenticationData.email ?: "noemail"

    // Shares the lock with the refresh below, so this read never overlaps a refresh made through
    // this function.
    val accessToken = lock.withLock {
        authenticationData.accessToken
    }
    // With a local clock of 1,000,000 ms and a server offset of 2,000 ms, the token is checked
    // against 1,028,000 ms, so one expiring before then is treated as null.
    val token = accessToken?.takeUnless { accessToken ->
        // A token that expires within the next 30 seconds is not used
        jwtHelper.isExpired(accessToken, clock.currentTimeMillis() - serverTimeSync.offset() + 30 * 1000)
    }

    if (token != null) {
        withContext(ioCoroutineContext) { apiCall.invoke(riderApi, token, userEmail) }
            .also { networkDelayed() }
            .let { mapApiResult(it) }
            .also { result ->
                val error = UiHelpers.getErrorOrNull(result)
                // an unauthorized response falls through to a token refresh
                if (error !is NotAuthorizedException) {
                    // A success, or any failure other than NotAuthorizedException, ends here
                    // without a refresh.
                    return result
                }
            }
    }

    // the access token is missing, about to expire or was rejected: refresh it and retry
    val refreshedToken = lock.withLock {
        // The previous token, possibly null, is passed to refreshAccessToken, and holding the lock
        // stops concurrent callers from refreshing at the same time.
        refreshAccessToken(accessToken)
    }

    return try {
        when (refreshedToken) {
            is Result2.Success -> {
                // The retry is not checked for NotAuthorizedException again, so a second rejection
                // is returned to the caller.
                withContext(ioCoroutineContext) { apiCall.invoke(riderApi, refreshedToken.value, userEmail) }
                    .also { networkDelayed() }
                    .let { mapApiResult(it) }
            }

            is Result2.Failure -> {
                Result2.failure(refreshedToken.error)
            }
        }
    } catch (error: BackendException) {
        Result2.failure(error)
    }
}

/**
 * Reads the delay flag as a millisecond value; only when it is enabled does it log a warning and
 * suspend for that many milliseconds.
 */
private suspend fun RiderBackendRepository.networkDelayed() {
    val flag = featuresRegistry.get().networkDelay().value() as NetworkDelay.Millis
    val delayMs = flag.millis
    if (flag.isEnabled()) {
        logDispatcher.log(
            level = Logger2.LogLevel.WARN,
            tag = "Network Delay",
            message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to delayMs)
        )
        delay(delayMs)
    }
}

@Suppress("NestedBlockDepth")
private suspend fun RiderBackendRepository.mapApiResult(result: Result2<Unit>): Result2<Unit> {
    // A success value that is a List or ApiModelBase is resolved through the session store, and
    // other values pass unchanged; a mapping exception is logged as fatal, rethrown and turned
    // into a failure by the outer catch.
    val mappedResult: Result2<Unit> = try {
        when (result) {
            is Result2.Success -> {
                try {
                    val mapped = when (val value: Any? = result.value) {
                        is List<*> -> sessionStore.resolveAll(value)
                        is ApiModelBase -> sessionStore.mapResponse(value)
                        else -> value
                    }
                    Result2.Success(mapped as Unit)
                } catch (error: Exception) {
                    errorsDispatcher.log(FatalError.FailedToMapApiModel(Unit::class.java.simpleName, error))
                    throw error
                }
            }

            is Result2.Failure -> Result2.failure(result.error)
        }
    } catch (error: Exception) {
        Result2.failure(error)
    }

    // Failures, including mapping failures, are converted by exceptionsMapper, with JSON parse
    // errors also logged; a BackendException thrown there becomes the failure.
    val finalResult = try {
        when (mappedResult) {
            is Result2.Success -> Result2.Success(mappedResult.value)

            is Result2.Failure -> {
                val error = mappedResult.error as Exception
                if (error is JsonSyntaxException) {
                    errorsDispatcher.log(
                        FatalError.FailedToParseApiModel(
                            Unit::class.java.simpleName,
                            error,
                        )
                    )
                }
                Result2.failure(exceptionsMapper.map(error))
            }
        }
    } catch (error: BackendException) {
        Result2.failure(error)
    }

    // Every final result, success or failure, is reported before it is returned.
    networkStateKeeper.report(finalResult)

    return finalResult
}

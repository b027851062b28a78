/*
 * Runs an authenticated rider api call and returns its mapped result. It first requires a
 * logged-in user, then reads the access token under the repository's lock. If that token is still
 * valid 30 seconds ahead of server-corrected time, it invokes the call on the io context, applies
 * any configured network delay, maps the response and reports it to the network state keeper. If
 * there is no token, the token is about to expire, or the call fails with NotAuthorizedException,
 * it refreshes the token under the same lock and repeats the call exactly once. mapResponse casts
 * the payload to IncodeVerificationToken and turns errors into backend exceptions.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import identityverification.IncodeVerificationToken
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun RiderBackendRepository.handleApiCall(
    apiCall: CurrentVehicleApiCall,
): Result2<Any?> {
    // The request id is the user's email, or "noemail" when authenticated without one; without
    // authentication no network call happens and a NotAuthorizedException failure is returned
    // after a non-fatal report.
    val requestID = if (authenticationData.current() != null) {
        authenticationData.email ?: "noemail"
    } else {
        val failure = Result2.failure(NotAuthorizedException)
        errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }

    // try to obtain a valid token
    val token = lock.withLock {
        authenticationData.accessToken()
    }

    var result: Result2<Any?>

    if (token != null) {
        // Server-corrected time is pushed 30 s ahead, so a token that expires 20 s from now
        // already counts as expired and takes the refresh path instead of risking rejection
        // mid-request.
        val now =
            clock.currentTimeMillis() -
                    serverTimeSync.offset() +
                    30_000

        if (!jwtHelper.isExpired(token, now)) {
            result =
                withContext(
                    ioCoroutineContext,
                ) {
                    apiCall.invoke(
                        riderApi,
                        token,
                        requestID,
                    )
                }

            // Delay the request when a network delay is configured
            val networkSettings = featuresRegistry.get().networkSettings()
            networkSettings.networkDelay().let {
                // The wait only happens when the setting converts to true, and it comes after the
                // response has arrived, so it lengthens the call without changing its result.
                if (asBoolean(it)) {
                    logDispatcher.log(
                        Logger2.LogLevel.WARN,
                        "Network Delay",
                        "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        mapOf("delay" to it.millis)
                    )
                    delay(it.millis)
                }
            }

            result =
                mapResponse(
                    this,
                    result,
                )

            // Both successes and failures are reported, before any retry decision.
            networkStateKeeper.report(result)

            result.errorOrNull().let {
                // Only NotAuthorizedException falls through to the refresh below; success and
                // every other error return this first result as is.
                when (it) {
                    // try again
                    is NotAuthorizedException -> {}
                    // no error, return
                    null -> {
                        return result
                    }
                    // an error that is not an auth error
                    else -> {
                        return result
                    }
                }
            }
        }
    }

    // No valid token or the call was not authorized: refresh the token and try the api call once more.
    val refreshed =
        lock.withLock {
            // Refresh runs under the same lock as the token read, so it never overlaps another
            // locked token read or refresh on this repository; it receives the old token, which
            // may be null.
            refreshAccessToken(
                this,
                token,
            )
        }

    return try {
        // A failed refresh is returned directly, and this return leaves the whole function rather
        // than the try expression.
        val token2 = when (refreshed) {
            is Result2.Success -> refreshed.value
            is Result2.Failure -> return Result2.failure(refreshed.error)
        }

        result =
            withContext(
                ioCoroutineContext,
            ) {
                apiCall.invoke(
                    riderApi,
                    token2,
                    requestID,
                )
            }

        // Delay the request when a network delay is configured
        val networkSettings = featuresRegistry.get().networkSettings()
        networkSettings.networkDelay().let {
            if (asBoolean(it)) {
                logDispatcher.log(
                    Logger2.LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to it.millis)
                )
                delay(it.millis)
            }
        }

        result =
            mapResponse(
                this,
                result,
            )

        networkStateKeeper.report(result)

        // The second attempt is final: even another NotAuthorizedException is returned, not
        // retried.
        result
    } catch (e: Throwable) {
        // Only backend exceptions thrown while retrying become failures; anything else,
        // cancellation included, propagates to the caller.
        if (e is BackendException) {
            Result2.failure(e)
        } else {
            throw e
        }
    }
}

/**
 * Maps the raw api response to the expected model and its errors to backend exceptions.
 * Failures while mapping the response are reported and returned as failures.
 */
private suspend fun mapResponse(
    backend: RiderBackendRepository,
    result: Result2<Any?>,
): Result2<Any?> {
    val mapped: Result2<Any?> =
        try {
            result
                .map {
                    // Lists go through resolveAll and api models through the session store's
                    // mapResponse; any other value passes unchanged, so a wrong type fails the
                    // cast below with ClassCastException.
                    val lastValue =
                        when (it) {
                            is List<*> -> backend.`sessionStore`.`resolveAll`(
                                it,
                            )
                            is ApiModelBase -> backend.`sessionStore`.`mapResponse`(
                                it,
                            )
                            else -> it
                        }
                    lastValue as IncodeVerificationToken
                }
        } catch (e: Throwable) {
            // Mapping exceptions are reported as fatal and become failures, while non-Exception
            // throwables such as errors propagate.
            if (e is Exception) {
                backend.`errorsDispatcher`.`reportFatal`(
                    FatalError.`FailedToMapApiModel`(
                        `model` = "ApiIncodeVerificationToken",
                        e,
                    ),
                )
                Result2.failure(
                    e,
                )
            } else {
                throw e
            }
        }

    return try {
        mapped
            .mapError {
                // A JSON syntax error gets an extra fatal parse report; every error, reported or
                // not, is then translated by the exceptions mapper.
                when (it) {
                    is JsonSyntaxException ->
                        backend.`errorsDispatcher`.`reportFatal`(
                            FatalError.`FailedToParseApiModel`(
                                `model` = "ApiIncodeVerificationToken",
                                `throwable` = it,
                            ),
                        )
                    else -> {}
                }

                backend.`exceptionsMapper`.`map`(
                    it as Exception,
                )
            }
    } catch (e: Throwable) {
        // A BackendException thrown while translating errors is returned as a failure; other
        // throwables propagate.
        if (e is BackendException) {
            Result2.failure(e)
        } else {
            throw e
        }
    }
}

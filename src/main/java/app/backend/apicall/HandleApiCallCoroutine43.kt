/*
 * Runs an authenticated backend request through RiderApi and returns the outcome as a Result2 of
 * String. handleApiCall rejects callers without auth data, reads the access token under
 * tokenMutex, and treats a missing or nearly expired token as needing a refresh. With a usable
 * token it runs the dispatch lambda on the IO context, applies the optional network delay, maps
 * the response model to a String, converts failures through exceptionsMapper and records the
 * outcome in networkStateKeeper. A missing or expired token, or a NotAuthorizedException from the
 * first attempt, triggers one refresh under the same mutex and a single retry through the same
 * steps.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import extensions.errorOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.LogDispatcher.LogLevel
import networkdelay.NetworkDelay
import networkdelay.isActive
import app.result.Result2

// Lambda that performs the actual network request using RiderApi.
typealias DispatchFunction43 =
        (RiderApi, /*token*/ String, /*email*/ String) -> Result2<*>

/**
 * The lambda receives the API, the token and the email, and may run twice, once with the stored
 * token and once with a refreshed one, so any side effect it has can happen twice.
 */
suspend fun handleApiCall(
    receiver: VoiRetrofitBackend,
    apiCall: DispatchFunction43
): Result2<String> {
    // ---- Not logged in ----
    if (receiver.dataCrypto.authData() == null) {
        // The call fails at once with NotAuthorizedException and a non-fatal report, without
        // touching the network, the token or networkStateKeeper.
        val failure = Result2.failure(NotAuthorizedException)
        receiver.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return failure
    }

    // Email may be null; api receives non-null, so fallback.
    val email = receiver.dataCrypto.email ?: "noemail"

    // ---- Read current access token (thread-safe read) ----
    val accessToken = receiver.tokenMutex.withLock {
        // Reading under tokenMutex keeps this read from interleaving with the refresh below, which
        // holds the same lock; the lock is released before the request runs.
        receiver.dataCrypto.accessToken()
    }

    // ---- Check expiration (30s skew) ----
    val expired = accessToken?.let {
        val nowMs = receiver.clock.currentTimeMillis()
        // The server offset is subtracted and 30 seconds are added, so the checker sees a time
        // ahead of the corrected clock: with now 1,000,000 ms and offset 5,000 ms it gets
        // 1,025,000, and a token expiring at 1,020,000 is judged against that later time; a null
        // token skips this and counts as expired.
        val adjustedNow = nowMs - receiver.serverTimeSync.timeOffset() + 30_000L
        receiver.tokenExpiryChecker.isExpired(it, adjustedNow)
    } ?: true

    // ---- If token exists and is valid-ish, try the call ----
    if (accessToken != null && !expired) {
        val result: Result2<*> = withContext(receiver.ioCoroutineContext) {
            // The request runs on ioCoroutineContext, and the result's payload type is unknown
            // until it is mapped below.
            apiCall(receiver.riderApi, accessToken, email)
        }

        // ---- Apply configurable delay (QA/testing feature) ----
        val networkDelay = receiver.featureRegistry.get().networkDelaySetting().currentValue() as NetworkDelay.Millis
        // The setting is cast to NetworkDelay.Millis, and an active delay comes after the response
        // arrives, so it lengthens the call without changing its result.
        if (networkDelay.isActive()) {
            receiver.logDispatcher.log(
                LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            delay(networkDelay.millis)
        }

        // ---- Map model response to String if needed ----
        val mappedResult: Result2<String> = try {
            when (result) {
                is Result2.Failure -> Result2.failure(result.error)
                is Result2.Success -> {
                    try {
                        // Lists go to mapList and single ApiListModel values go to mapModel; any
                        // other value passes through unchanged and must already be a String for
                        // the cast below to succeed.
                        val out = when (val v = result.value) {
                            is List<*> -> receiver.mapper.mapList(
                                // unchecked cast: list contains API models
                                (@Suppress("UNCHECKED_CAST")
                                (v as List<ApiListModel>))
                            )
                            is ApiListModel -> receiver.mapper.mapModel(v)
                            else -> v
                        }
                        // A failed cast throws ClassCastException, which the catch below reports
                        // as a mapping error and rethrows so that the outer catch turns it into a
                        // failure.
                        Result2.Success(out as String)
                    } catch (e: Exception) {
                        receiver.errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel("BrainTreeClientTokenResponse", e)
                        )
                        throw e
                    }
                }
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        // ---- Normalize failures: map exception to typed exception ----
        val finalResult: Result2<String> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.Success(mappedResult.value)
                is Result2.Failure -> {
                    val t = mappedResult.error as Exception

                    // Only JSON syntax errors get a fatal report; every failure, reported or not,
                    // is then converted by exceptionsMapper.
                    if (t is JsonSyntaxException) {
                        receiver.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel("BrainTreeClientTokenResponse", t)
                        )
                    }

                    val mappedErr = receiver.exceptionsMapper.map(t)
                    Result2.failure(mappedErr)
                }
            }
        } catch (e: BackendException) {
            // A BackendException thrown while converting the error becomes the failure itself.
            Result2.failure(e)
        }

        // ---- Notify state keeper ----
        receiver.networkStateKeeper.update(finalResult)

        // ---- Anything but NotAuthorized is returned; NotAuthorized falls through to a token refresh ----
        if (finalResult.errorOrNull() !is NotAuthorizedException) return finalResult
    }

    // ---- If token invalid/expired or call path hit auth issue, refresh token ----
    val refreshed = receiver.tokenMutex.withLock {
        // The refresh receives the token read earlier, which is null when none was stored, and
        // runs while holding tokenMutex so that concurrent calls never refresh at the same time.
        receiver.refreshAccessToken(accessToken)
    }

    return try {
        // A failed refresh returns its error directly from handleApiCall, skipping the retry and
        // the networkStateKeeper update; a success yields the new token.
        val newToken = when (refreshed) {
            // Refresh failed -> return refresh failure
            is Result2.Failure -> return Result2.failure(refreshed.error)
            is Result2.Success -> refreshed.value
        }

        // ---- Retry the api call once after refresh ----
        val secondTry: Result2<*> = withContext(receiver.ioCoroutineContext) {
            // Only one retry is made, so a NotAuthorizedException from this attempt is returned
            // rather than triggering another refresh.
            apiCall(receiver.riderApi, newToken, email)
        }

        // ---- Apply configurable delay (QA/testing feature) ----
        val networkDelay = receiver.featureRegistry.get().networkDelaySetting().currentValue() as NetworkDelay.Millis
        if (networkDelay.isActive()) {
            receiver.logDispatcher.log(
                LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            delay(networkDelay.millis)
        }

        // ---- Map model response to String if needed ----
        val mappedResult: Result2<String> = try {
            when (secondTry) {
                is Result2.Failure -> Result2.failure(secondTry.error)
                is Result2.Success -> {
                    try {
                        val out = when (val v = secondTry.value) {
                            is List<*> -> receiver.mapper.mapList(
                                // unchecked cast: list contains API models
                                (@Suppress("UNCHECKED_CAST")
                                (v as List<ApiListModel>))
                            )
                            is ApiListModel -> receiver.mapper.mapModel(v)
                            else -> v
                        }
                        Result2.Success(out as String)
                    } catch (e: Exception) {
                        receiver.errorsDispatcher.reportFatal(
                            FatalError.FailedToMapApiModel("BrainTreeClientTokenResponse", e)
                        )
                        throw e
                    }
                }
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        // ---- Normalize failures: map exception to typed exception ----
        val finalResult: Result2<String> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.Success(mappedResult.value)
                is Result2.Failure -> {
                    val t = mappedResult.error as Exception

                    if (t is JsonSyntaxException) {
                        receiver.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel("BrainTreeClientTokenResponse", t)
                        )
                    }

                    val mappedErr = receiver.exceptionsMapper.map(t)
                    Result2.failure(mappedErr)
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }

        // The retry's outcome is recorded in the same way as the first attempt's, whether it is a
        // success or a failure.
        receiver.networkStateKeeper.update(finalResult)
        finalResult
    } catch (e: BackendException) {
        // Turns a BackendException that escapes the retry path outside the inner handlers into a
        // failure.
        Result2.failure(e)
    }
}

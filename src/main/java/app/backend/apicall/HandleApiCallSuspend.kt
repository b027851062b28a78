/*
 * Runs an authenticated rider backend call and retries it once with a refreshed token when needed.
 * It checks for a session, reads the access token under the lock, and calls proceed on the IO
 * context only if the token is valid at least 30 seconds past the current server time. Each call
 * result goes through an optional feature-flagged delay, then mapApiModel, then toBackendResult,
 * and is reported to networkStateKeeper. A missing or near-expiry token, or a
 * NotAuthorizedException result, leads to a token refresh under the same lock and a second call.
 */
package app.backend.apicall

import app.feature.config.asBoolean
import app.network.callbacks.Logger2.Level.WARN
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Returns NotAuthorizedException when there is no session; otherwise proceed runs at most twice.
 */
suspend fun RiderBackendRepository.handleApiCall(
    proceed: ApiRequestFunction2,
): Result2<*> {
    // Lists and ApiListModel values go through apiModelMapper; any exception raised while mapping
    // or casting is dispatched as a fatal error and returned as a failure.
    suspend fun mapApiModel(result: Result2<*>): Result2<*> = when (result) {
        is Result2.Failure -> {
            Result2.failure(result.error)
        }
        is Result2.Success -> {
            try {
                val value = when (val raw = result.value) {
                    is List<*> -> apiModelMapper.mapList(raw)
                    is ApiListModel -> apiModelMapper.mapModel(raw)
                    else -> raw
                } as Unit
                Result2.Success(value)
            } catch (e: Exception) {
                errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel(WalletOptionItem::class.java.simpleName, e))
                Result2.failure(e)
            }
        }
    }

    // Failure errors are converted by exceptionsMapper, and JSON syntax errors are also dispatched
    // as fatal parse errors; a BackendException thrown during conversion becomes the failure
    // itself.
    fun toBackendResult(result: Result2<*>): Result2<*> {
        return try {
            when (result) {
                is Result2.Failure -> {
                    val e = result.error as Exception
                    if (e is JsonSyntaxException) {
                        errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel(WalletOptionItem::class.java.simpleName, e))
                    }
                    Result2.failure(exceptionsMapper.map(e))
                }
                is Result2.Success -> Result2.Success(result.value)
            }
        } catch (be: BackendException) {
            Result2.failure(be)
        }
    }

    authenticationData.getSession() ?: run {
        errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // A missing email is replaced with "noemail" rather than stopping the call.
    val riderEmail = authenticationData.getEmail() ?: "noemail"
    // The token is read under the same lock that guards the refresh below, so a read does not
    // interleave with a refresh.
    lock.lock()
    val accessToken = try {
        val t = authenticationData.getAccessToken()
        t
    } finally {
        lock.unlock()
    }

    accessToken?.let {
        // Example: a local clock of 1_000_000 and an offset of 2_000 give a server time of
        // 998_000, so expiry is checked at 1_028_000, and a token ending sooner goes straight to
        // refresh.
        val nowServerTime = clock.currentTimeMillis() - serverTimeSync.getOffsetMillis()
        if (!jwtHelper.isExpired(accessToken, nowServerTime + 30_000)) {
            val firstResult = withContext(ioCoroutineContext) {
                proceed.invoke(riderApi, accessToken, riderEmail)
            }.run {
                val delay = featuresRegistry.get().networkDelay().currentValue()
                if (delay.asBoolean) {
                    logDispatcher.log(WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to delay.millis))
                    delay(delay.millis)
                }
                this
            }.run {
                toBackendResult(mapApiModel(this))
            }
            networkStateKeeper.onResult(firstResult)
            // Successes and every failure other than NotAuthorizedException end here; only a
            // rejected token falls through to a retry.
            if (firstResult.getErrorOrNull() !is NotAuthorizedException) return firstResult
        }
    }

    // Token missing, expired or rejected: refresh it under the lock and retry once
    lock.lock()
    val newAccessToken =
        try {
            // The old token, which may be null, is handed to the refresh.
            refreshAccessToken(accessToken)
        } finally {
            lock.unlock()
        }

    return try {
        when (newAccessToken) {
            is Result2.Success -> {
                val secondResult = withContext(ioCoroutineContext) {
                    proceed.invoke(riderApi, newAccessToken.value, riderEmail)
                }.run {
                    val delay = featuresRegistry.get().networkDelay().currentValue()
                    if (delay.asBoolean) {
                        logDispatcher.log(WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to delay.millis))
                        delay(delay.millis)
                    }
                    this
                }.run {
                    toBackendResult(mapApiModel(this))
                }
                networkStateKeeper.onResult(secondResult)
                return secondResult
            }
            is Result2.Failure -> {
                // A failed refresh is returned without making a second call.
                Result2.failure(newAccessToken.error)
            }
        }
    } catch (be: BackendException) {
        // A BackendException thrown during the refresh or the retry is returned as a failure.
        Result2.failure(be)
    }
}

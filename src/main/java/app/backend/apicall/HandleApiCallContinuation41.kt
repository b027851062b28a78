/*
 * Runs an authenticated backend call. It checks for a session, reads the access token under the
 * shared lock, drops the token if it expires within 30 seconds of server-adjusted time, and runs
 * the call on the IO context. A missing, near-expiry or NotAuthorizedException-rejected token
 * leads to one refresh under the same lock and a single retry. Every response passes through
 * mapApiResult, which maps the payload through the session store, converts errors through the
 * exceptions mapper and records the outcome in the network state keeper.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private suspend fun handleApiCall(
    repository: VoiRetrofitBackend,
    apiCall: ApiCallWithContent,
): Result2<Any?> =
        if (repository.authenticationData.session() == null) {
            // Without a session the call fails at once: the non-fatal report is the only side
            // effect and no network request is made.
            repository.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            Result2.failure(NotAuthorizedException)
        } else {
            val email = repository.authenticationData.email ?: "noemail"
            // The token is read under repository.lock, the same lock the refresh below takes, so a
            // read never interleaves with a refresh.
            val accessToken = repository.lock.withLock { repository.authenticationData.accessToken() }
            accessToken
                ?.takeIf {
                    // Local time is shifted by the server offset before the expiry check. For
                    // example, with local 1_000_000 ms and offset 2_000 ms, now is 998_000, so a
                    // token expiring before 1_028_000 is treated as expired.
                    val now = repository.clock.currentTimeMillis() - repository.serverTimeSync.offset()
                    !repository.jwtHelper.isExpired(it, now + 30_000L)
                }
                ?.let { token ->
                    withContext(repository.ioContext) { apiCall(repository.riderApi, token, email) }
                        .also {
                            // Optional artificial delay, configured through the feature registry
                            val delayValue = repository.featuresRegistry.get().liveDelayMilliseconds()
                                .toCurrentValue() as FeatureValue.LongValue
                            // The delay runs after the call returns and before mapping, so it
                            // lengthens the whole call as seen by the caller.
                            if (delayValue.asBoolean()) {
                                repository.logDispatcher.log(
                                    Logger2.LogLevel.WARN,
                                    tag = "Network Delay",
                                    message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                                    mapOf("delay" to delayValue.value),
                                )
                                delay(delayValue.value)
                            }
                        }
                        .mapApiResult(repository)
                        .takeUnless { (it as? Result2.Failure)?.error is NotAuthorizedException }
                }
                // Missing, expiring or rejected token: refresh it and retry once
                ?: run {
                    // The token that was found unusable, possibly null, is handed to the refresh.
                    val refreshResult = repository.lock.withLock { repository.refreshAccessToken(token = accessToken) }
                    try {
                        // If the refresh fails, its failure is returned without calling the API.
                        // The retried result is not checked for NotAuthorizedException, so there
                        // is never a second refresh.
                        refreshResult.flatMapSuspend { token ->
                            withContext(repository.ioContext) { apiCall(repository.riderApi, token, email) }
                                .also {
                                    val delayValue = repository.featuresRegistry.get().liveDelayMilliseconds()
                                        .toCurrentValue() as FeatureValue.LongValue
                                    if (delayValue.asBoolean()) {
                                        repository.logDispatcher.log(
                                            Logger2.LogLevel.WARN,
                                            tag = "Network Delay",
                                            message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                                            mapOf("delay" to delayValue.value),
                                        )
                                        delay(delayValue.value)
                                    }
                                }
                                .mapApiResult(repository)
                        }
                    } catch (e: BackendException) {
                        // Only a BackendException thrown during refresh or retry becomes a failure
                        // here; other exceptions propagate.
                        Result2.failure(e)
                    }
                }
        }

/**
 * Two passes follow. The first maps a success payload, wrapping any mapping exception as a failure
 * after reporting it as fatal. The second converts every failure through the exceptions mapper.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun Result2<Any?>.mapApiResult(repository: VoiRetrofitBackend): Result2<Any?> {
    var mapApiCallResult: Result2<Any?> = when (this) {
        is Result2.Success -> try {
            val mapped = try {
                // Lists are resolved as a whole, ApiModelBase values are mapped singly, and any
                // other value passes through.
                when (value) {
                    is List<*> -> repository.sessionStore.resolveAll(value as List<Any>)
                    is ApiModelBase -> repository.sessionStore.mapResponse(value as ApiModelBase)
                    else -> value
                } as Unit
            } catch (e: Exception) {
                repository.errorsDispatcher.report(FatalError.FailedToMapApiModel("Unit", e))
                throw e
            }
            Result2.Success<Any?>(mapped)
        } catch (e: Exception) {
            Result2.failure(e)
        }

        is Result2.Failure -> Result2.failure(error)
    }
    mapApiCallResult = suspendRunCatching {
        when (val result = mapApiCallResult) {
            is Result2.Success -> result

            is Result2.Failure -> {
                // JSON syntax errors are reported as fatal before mapping. If the mapper throws, a
                // BackendException becomes a failure and anything else is rethrown.
                val error = result.error as Exception
                if (error is JsonSyntaxException) {
                    repository.errorsDispatcher.report(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result2.failure(repository.exceptionsMapper.map(error))
            }
        }
    }.fold(onSuccess = { it }, onFailure = { error ->
        if (error is BackendException) Result2.failure(error) else throw error
    })
    // Both successes and failures update the network state before returning.
    repository.networkStateKeeper.update(mapApiCallResult)
    return mapApiCallResult
}

/*
 * Runs one authenticated rider backend request that yields an ActivityScoreClaimedRewardResult,
 * retrying once with a refreshed token when needed. invoke checks credentials and reads the token
 * under the shared backend lock. It makes a first attempt only if the token is present and not
 * near expiry. A missing or expiring token, or an unauthorized first result, leads to
 * refreshLocked and a second attempt. Both attempts pass through proceedApiCall, which runs the
 * request on the IO context, maps the raw value, converts errors and tracks the outcome.
 */
package app.backend.apicall

import app.logging.Logger
import app.result.Result2
import app.result.errorOrNull
import app.settings.NetworkDelay
import app.settings.isEnabled
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.activityscore.model.ActivityScoreClaimedRewardResult
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCallCoroutine45(
    private val backend: RiderBackendRepository,
    private val apiRequest: ApiRequestInvoker,
) {
    suspend fun invoke(): Result2<ActivityScoreClaimedRewardResult> {
        // Without credentials neither an attempt nor a refresh happens; the call logs and fails at
        // once.
        if (backend.authenticationData.credentials() == null) {
            backend.errorsDispatcher.log(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }

        val email = backend.authenticationData.email ?: "noemail"
        // The token is read under backend.lock, the same lock refreshLocked holds, so a read
        // cannot interleave with a refresh.
        val token = backend.lock.withLock { backend.authenticationData.getAccessToken() }
        // Tokens that expire within the next 30 seconds are refreshed before use
        if (token != null && !backend.jwtHelper.isExpired(token, backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30_000)) {
            val result = proceedApiCall { ProceedApiCallCoroutine(apiRequest, backend, token, email).invoke() }
            // An unauthorized response falls through to a token refresh and a retry
            if (result.errorOrNull() !is NotAuthorizedException) {
                // Success and every failure other than NotAuthorizedException return here without
                // a retry.
                return result
            }
        }

        // The old token, which may be null, is passed to refreshAccessToken; a failed refresh is
        // returned unchanged and no second attempt is made.
        val refreshed = refreshLocked(token)
        val refreshedToken = when (refreshed) {
            is Result2.Success -> refreshed.value as String
            is Result2.Failure -> return Result2.failure(refreshed.error)
        }
        return try {
            proceedApiCall { ProceedApiCallSecondCoroutine(apiRequest, backend, refreshedToken, email).invoke() }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun refreshLocked(token: String?) =
        backend.lock.withLock { backend.refreshAccessToken(token) }

    private suspend fun proceedApiCall(call: suspend () -> Any?): Result2<ActivityScoreClaimedRewardResult> {
        // The raw return value is cast to Result2, so any other type throws out of proceedApiCall.
        val response = withContext(backend.ioContext) { call() } as Result2<*>

        // The current delay setting is cast to NetworkDelay.Fixed, and the delay is applied only
        // when that setting is enabled.
        val delayMillis = (backend.developerSettings.get().networkDelay().current() as NetworkDelay.Fixed).millis
        if (NetworkDelay.Fixed(delayMillis).isEnabled()) {
            backend.logger.log(
                Logger.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis),
            )
            delay(delayMillis)
        }

        val mapped: Result2<ActivityScoreClaimedRewardResult> = try {
            when (response) {
                is Result2.Success -> {
                    val model = try {
                        var value = response.value
                        // Lists are mapped with mapList and MappableApiModel values with mapModel;
                        // any other value is kept as it is, and the cast below throws unless it is
                        // the expected result type.
                        if (value is List<*>) {
                            value = backend.dataMapper.mapList(value)
                        } else if (value is MappableApiModel) {
                            value = backend.dataMapper.mapModel(value)
                        }
                        value as ActivityScoreClaimedRewardResult
                    } catch (e: Exception) {
                        // Mapping failures are logged as fatal, then rethrown to the outer catch,
                        // which turns them into a failure.
                        backend.errorsDispatcher.logFatal(FatalError.FailedToMapApiModel(ClaimedRewardApiModel::class.java.simpleName, e))
                        throw e
                    }
                    Result2.Success(model)
                }
                is Result2.Failure -> Result2.failure(response.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        val result: Result2<ActivityScoreClaimedRewardResult> = try {
            when (mapped) {
                is Result2.Success -> Result2.Success(mapped.value)
                is Result2.Failure -> {
                    // A JsonSyntaxException is also logged as a parse failure, and every error is
                    // then converted by errorMapper.
                    val error = mapped.error as Exception
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.logFatal(FatalError.FailedToParseApiModel(ClaimedRewardApiModel::class.java.simpleName, error))
                    }
                    Result2.failure(backend.errorMapper.toBackendException(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        // Every outcome, success or failure, is tracked before it is returned.
        backend.responseTracker.track(result)
        return result
    }

    class ProceedApiCallCoroutine(
        private val apiRequest: ApiRequestInvoker,
        private val backend: RiderBackendRepository,
        private val token: String,
        private val email: String,
    ) {
        suspend fun invoke(): Any? {
            return apiRequest.invoke(backend.riderApi, token, email)
        }
    }

    /**
     * Same body as ProceedApiCallCoroutine; it differs only in carrying the refreshed token.
     */
    class ProceedApiCallSecondCoroutine(
        private val apiRequest: ApiRequestInvoker,
        private val backend: RiderBackendRepository,
        private val token: String,
        private val email: String,
    ) {
        suspend fun invoke(): Any? {
            return apiRequest.invoke(backend.riderApi, token, email)
        }
    }
}

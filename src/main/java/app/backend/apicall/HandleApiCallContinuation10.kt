/*
 * Runs one authenticated backend call and returns its response mapped into a
 * MobilePayCompleteSetup, or a failure. The local call function invokes the API on the IO context
 * with the stored token and email, and deliver maps the data or error and records the outcome in
 * networkStateKeeper. The access token is read under backend.lock and checked for expiry first. An
 * expired or missing token, or a NotAuthorized result, leads to one token refresh under the same
 * lock and a single retry.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.asBoolean
import app.network.callbacks.Logger2.LogLevel
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import payment.MobilePayCompleteSetup
import kotlin.time.Duration.Companion.seconds

suspend fun handleApiCall(
    backend: RiderBackendRepository,
    apiCall: ApiCallFunction8
): Result2<*> {
    // With no session, fail with NotAuthorizedException and never call the API.
    if (backend.authenticationData.currentSession() == null) {
        backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    val email = backend.authenticationData.email ?: "noemail"

    /*
     * default api call
     */
    suspend fun call(token: String?): Result2<*> = withContext(backend.ioCoroutineContext) { apiCall(backend.riderApi, token, email) }
        .also {
            // The debug delay runs after the call has finished, so it only holds back the result.
            val delayValue = backend.featuresRegistry.get().networkDelay().value
            if (delayValue.asBoolean()) {
                backend.logDispatcher.d(
                    message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    tag = "Network Delay",
                    level = LogLevel.WARN,
                    params = mapOf("delay" to delayValue.millis)
                )
                delay(delayValue.millis)
            }
        }

    suspend fun deliver(raw: Result2<*>): Result2<*> {
        val deserialized = raw.andThen { data ->
            try {
                // Only lists and ApiModelBase go through sessionStore. Any other type fails the
                // cast below, and that ClassCastException is reported as a mapping failure.
                val mappedData = when (data) {
                    is List<*> -> backend.sessionStore.resolveAll(data)
                    is ApiModelBase -> backend.sessionStore.mapResponse(data)
                    else -> data
                }
                Result2.Success(mappedData as MobilePayCompleteSetup)
            } catch (e: Exception) {
                backend.errorsDispatcher.report(FatalError.FailedToMapApiModel("MobilePayCompleteResponse", e))
                Result2.failure(e)
            }
        }

        return try {
            // Failures from the call or from mapping all pass through exceptionsMapper.
            // JsonSyntaxException is also reported as a parse failure.
            deserialized.orElse { e ->
                if (e is JsonSyntaxException) {
                    backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("MobilePayCompleteResponse", e))
                }
                Result2.failure(backend.exceptionsMapper.map(e))
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }.also { backend.networkStateKeeper.update(it) }
    }

    /*
     * main execution
     */
    backend.lock.withLock {
        backend.authenticationData.accessToken()
    }.let { accessToken ->
        val skew = 30.seconds.inWholeMilliseconds
        // Expiry is tested 30 s ahead on server-adjusted time. For example, now 1_000_000 ms with
        // offset 0 checks at 1_030_000, so a token with under 30 s left counts as expired.
        val isExpired = accessToken == null || backend.jwtHelper.isExpired(accessToken, backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + skew)
        // the access token may have expired without us knowing about it;
        // if the call fails as not authorized, the token is refreshed and the call retried
        val result = if (!isExpired) deliver(call(accessToken)) else null
        // Every result except a NotAuthorized failure returns here, so other failures are never
        // retried.
        if (result != null && !(result is Result2.Failure && result.error is NotAuthorizedException)) {
            return result
        }
        val refreshed = backend.lock.withLock {
            // The old token, possibly null, is passed in, and holding the lock makes concurrent
            // refreshes run one at a time.
            backend.refreshAccessToken(accessToken)
        }
        return try {
            // If the refresh fails, its failure is returned without calling again.
            refreshed.andThen {
                deliver(call(it))
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }
}

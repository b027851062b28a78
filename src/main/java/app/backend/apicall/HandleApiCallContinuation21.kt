/*
 * Runs an authenticated rider API call and turns its result into a PendingPayment result,
 * refreshing the access token and retrying once when needed. The call runs on the IO context. Its
 * raw result goes through mapPayment and then finish, and networkStateKeeper gets each finished
 * result. The shared lock guards both reading the access token and refreshing it, so a read cannot
 * overlap a refresh.
 */
package app.backend.apicall

import app.coroutines.CoroutineLauncher
import app.coroutines.delay
import app.dispatch2.UiHelpers
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.util.MapUtils
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.PendingPayment
import kotlinx.coroutines.sync.withLock

internal suspend inline fun <reified ApiPreAuthorizeData : ApiModelBase> RiderBackendRepository.handleApiCall(
    crossinline apiCall: suspend RiderApi.(accessToken: String, email: String) -> Result2<ApiPreAuthorizeData>,
): Result2<PendingPayment> {

    // Lists are resolved through sessionStore.resolveAll, and single models through mapResponse.
    // Anything else passes through unchanged. Any exception here, including a failed cast to
    // PendingPayment, is reported as a fatal mapping error and returned as a failure.
    val mapPayment: suspend Result2<ApiPreAuthorizeData>.() -> Result2<PendingPayment> = { when (this) {
        is Result2.Success -> {
            try {
                val data = when (val v = value) {
                    is List<*> -> sessionStore.resolveAll(v)
                    is ApiModelBase -> sessionStore.mapResponse(v)
                    else -> v
                }
                Result2.Success(data as PendingPayment)
            } catch (error: Exception) {
                errorsDispatcher.dispatchFatal(
                    FatalError.FailedToMapApiModel(ApiPreAuthorizeData::class.java.simpleName, error),
                )
                Result2.failure(error)
            }
        }
        is Result2.Failure -> Result2.failure(error)
    } }

    // A JsonSyntaxException is reported as a fatal parse error before exceptionsMapper converts
    // it. A BackendException thrown inside this block becomes the failure instead of propagating.
    val finish: suspend Result2<PendingPayment>.() -> Result2<PendingPayment> = finish@{ try {
        when (this@finish) {
            is Result2.Success -> Result2.Success(this@finish.value)
            is Result2.Failure -> {
                val error = this@finish.error
                if (error is JsonSyntaxException) {
                    errorsDispatcher.dispatchFatal(
                        FatalError.FailedToParseApiModel(ApiPreAuthorizeData::class.java.simpleName, error),
                    )
                }
                Result2.failure(exceptionsMapper.mapException(error))
            }
        }
    } catch (error: BackendException) {
        Result2.failure(error)
    } }

    val loginData = authenticationData.currentLogin
    // Without a login the API is never called.
    if (loginData == null) {
        errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // A missing email is replaced by the literal "noemail" rather than stopping the call.
    val email = authenticationData.email ?: "noemail"

    val accessToken = lock.withLock { authenticationData.accessToken }

    // Tokens expiring within the next 30 seconds are treated as already expired.
    if (accessToken != null && !jwtHelper.isExpired(accessToken, clock.currentTimeMillis() - serverTimeSync.offsetMillis + 30_000)) {
        // This attempt is made only with a token that is present and not treated as expired.
        val apiResult = CoroutineLauncher.withContext(ioCoroutineContext) { riderApi.apiCall(accessToken, email) }

        // When the feature value counts as true through asBoolean, a warning is logged and the
        // call waits that many milliseconds before mapping.
        val networkDelayMs = featuresRegistry.get().networkDelayFeature.value
        if (networkDelayMs.asBoolean()) {
            logDispatcher.log(Logger2.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", MapUtils.singletonMap("delay", networkDelayMs))
            CoroutineLauncher.delay(networkDelayMs)
        }

        val firstResult = apiResult.mapPayment().finish()

        networkStateKeeper.updateState(firstResult)

        // A success or any other error returns at once. Only NotAuthorizedException falls through
        // to a token refresh.
        if (UiHelpers.getErrorOrNull(firstResult) !is NotAuthorizedException) {
            return firstResult
        }
    }

    // This is reached when the token is null, near expiry, or rejected. The old token, possibly
    // null, is handed to refreshAccessToken under the same lock.
    val refreshResult = lock.withLock { refreshAccessToken(accessToken) }
    return try {
        // A failed refresh is returned as is, and the retry is skipped.
        val newAccessToken = when (refreshResult) {
            is Result2.Success -> refreshResult.value
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }
        // The retry uses the new token with the same delay and mapping, and a second rejection is
        // not refreshed again.
        val apiResult = CoroutineLauncher.withContext(ioCoroutineContext) {
            this@handleApiCall.riderApi.apiCall(newAccessToken, email)
        }

        val networkDelayMs = featuresRegistry.get().networkDelayFeature.value
        if (networkDelayMs.asBoolean()) {
            logDispatcher.log(Logger2.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to networkDelayMs))
            CoroutineLauncher.delay(networkDelayMs)
        }

        val result = apiResult.mapPayment().finish()
        networkStateKeeper.updateState(result)
        result
    } catch (error: BackendException) {
        Result2.failure(error)
    }
}

/*
 * Runs one authenticated rider API call and turns its raw result into a wallet-credit result. The
 * call fails at once when there is no session. Otherwise the access token is read under the
 * backend lock, and proceedCall runs on the IO context if that token is not about to expire. A
 * missing or expiring token, or a NotAuthorizedException from the call, leads to a token refresh
 * under the same lock and a single retry with the new token. On both paths the response goes
 * through mapResult, then toBackendResult, then networkStateKeeper.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.getErrorOrNull
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import wallet2.WalletCredit

suspend fun handleApiCall(backend: RiderBackendRepository, proceedCall: TokenCheckFunction): Result2<Any> {
    // Lists are resolved with resolveAll and ApiModelBase values with mapResponse, and any other
    // value passes through; any exception here, including the cast to WalletCredit, is reported as
    // a FatalError and returned as a Failure.
    suspend fun mapResult(original: Result2<Any?>): Result2<WalletCredit> {
        return if (original is Result2.Success) {
            try {
                val model = when (original.value) {
                    is List<*> -> {
                        backend.sessionStore.resolveAll(original.value as List<*>)
                    }
                    is ApiModelBase -> {
                        backend.sessionStore.mapResponse(original.value as ApiModelBase)
                    }
                    else -> {
                        original.value
                    }
                }
                Result2.Success(model as WalletCredit)
            } catch (error: Exception) {
                backend.errorsDispatcher.report(
                    FatalError.FailedToMapApiModel(
                        "ApiWalletDetails",
                        error
                    )
                )
                Result2.Failure(error)
            }
        } else {
            // A failure keeps its original error and is only retyped.
            Result2.Failure((original as Result2.Failure).error)
        }
    }

    // Success passes through unchanged; a failure's error is converted by exceptionsMapper, and a
    // BackendException thrown during that conversion becomes the failure itself.
    fun Result2<WalletCredit>.toBackendResult(): Result2<WalletCredit> {
        return try {
            if (this is Result2.Success) {
                this
            } else {
                val error = (this as Result2.Failure).error as Exception
                if (error is JsonSyntaxException) {
                    backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiWalletDetails", error))
                }
                Result2.Failure(backend.exceptionsMapper.toBackendException(error))
            }
        } catch (exception: BackendException) {
            Result2.Failure(exception)
        }
    }

    // Without a session the call fails before any token read or network request.
    if (backend.authenticationData.session() == null) {
        val error = Result2.Failure(NotAuthorizedException)
        backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return error
    }
    // The fallback string keeps proceedCall's email argument non-null.
    val email = backend.authenticationData.email ?: "noemail"

    // First try with the existing access token
    val lockedToken = backend.lock.withLock {
        backend.authenticationData.accessToken()
    }

    // Tokens expiring within the next 30 seconds count as expired
    if (lockedToken != null && !backend.jwtHelper.isExpired(lockedToken, backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis() + 30_000)) {
        val result = withContext(backend.ioCoroutineContext) {
            proceedCall(backend.riderApi, lockedToken, email)
        }
        val delayMillis =
            (backend.featuresRegistry.get().networkDelay().value() as FeatureRegistry.Milliseconds).millis
        // When the configured delay counts as set, the coroutine waits that many milliseconds
        // after the response arrives and before mapping.
        if (FeatureRegistry.Milliseconds(delayMillis).asBoolean()) {
            backend.logDispatcher.log(
                level = Logger2.LogLevel.WARN,
                title = "Network Delay",
                message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                data = mapOf("delay" to delayMillis)
            )
            delay(delayMillis)
        }
        val first = mapResult(result).toBackendResult()
        backend.networkStateKeeper.report(first)
        // Only an authorization rejection falls through to refresh; success and every other error
        // return here.
        if (first.getErrorOrNull() !is NotAuthorizedException) {
            return first
        }
    }

    // If the token is missing, expired or rejected, refresh it and retry
    val refreshResult = backend.lock.withLock {
        // The token read earlier, which may be null, is passed to refreshAccessToken; holding the
        // lock keeps refreshes and token reads from interleaving.
        backend.refreshAccessToken(lockedToken)
    }
    try {
        return when (refreshResult) {
            is Result2.Success -> {
                val newToken = refreshResult.value
                // Retry with the new token
                val result = withContext(backend.ioCoroutineContext) {
                    proceedCall(backend.riderApi, newToken, email)
                }
                val delayMillis =
                    (backend.featuresRegistry.get().networkDelay().value() as FeatureRegistry.Milliseconds).millis
                if (FeatureRegistry.Milliseconds(delayMillis).asBoolean()) {
                    backend.logDispatcher.log(
                        level = Logger2.LogLevel.WARN,
                        title = "Network Delay",
                        message = "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        data = mapOf("delay" to delayMillis)
                    )
                    delay(delayMillis)
                }
                val finalResult = mapResult(result).toBackendResult()
                // This result is returned even if it is unauthorized again, so at most one refresh
                // happens per call.
                backend.networkStateKeeper.report(finalResult)
                finalResult
            }
            is Result2.Failure -> {
                // A failed refresh is returned as is, with no retry.
                Result2.Failure(refreshResult.error)
            }
        }
    } catch (exception: BackendException) {
        // A BackendException thrown anywhere in the retry path becomes a Failure instead of
        // propagating.
        return Result2.Failure(exception)
    }
}

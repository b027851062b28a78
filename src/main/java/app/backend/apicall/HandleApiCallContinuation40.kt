/*
 * Runs an authenticated backend call with at most one token refresh and retry, then normalizes the
 * result. handleApiCall needs a signed-in user and uses the cached access token unless it is close
 * to expiry. If the call is rejected as unauthorized, it refreshes the token under the backend
 * lock and calls once more. Each result goes through toUnitResult, which maps payloads through the
 * session store, and then toBackendResult, which translates failures with the exceptions mapper.
 * The result is then reported to the network state keeper.
 */
package app.backend.apicall

import app.common.getErrorOrNull
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.ApiPaygPricing
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend inline fun handleApiCall(
    backend: VoiRetrofitBackend,
    crossinline operation: ApiPaygPricing.(String, String) -> Result2<*>,
): Result2<*> {
    // With no signed-in user, a non-fatal error is dispatched and the call fails with
    // NotAuthorizedException before any network access.
    backend.authenticationData.currentUser ?: run {
        backend.errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }

    val email = backend.authenticationData.email ?: "noemail"
    // The token is read under the same lock that guards the refresh, so this read never runs at
    // the same time as a refresh.
    val accessToken =
        backend.lock.withLock { backend.authenticationData.accessToken }

    if (accessToken != null) {
        // A token that expires within the next 30 seconds counts as expired.
        val expired =
            backend.jwtHelper.isExpired(
                jwt = accessToken,
                currentTimestampMs =
                    backend.clock.currentTimeMillis() -
                        backend.serverTimeSync.offset() +
                        30000,
            )
        if (!expired) {
            val result0 = withContext(backend.ioCoroutineContext) { backend.api.operation(accessToken, email) }
            val networkDelay = backend.featuresRegistry.get().current().getFeatureLiveData<FeatureRegistry.Milliseconds>()
            // The configured delay, in milliseconds, is applied only when the feature value counts
            // as enabled.
            if (networkDelay.asBoolean()) {
                backend.logDispatcher.log(
                    Logger2.LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to networkDelay.value),
                )
                delay(networkDelay.value)
            }
            val result = result0.toUnitResult(backend).toBackendResult(backend)
            backend.networkStateKeeper.report(result)
            // Any result other than an unauthorized failure is returned as is, including other
            // failures. Only NotAuthorizedException falls through to the refresh path.
            if (result.getErrorOrNull() !is NotAuthorizedException) {
                return result
            }
        }
    }

    // Missing, expiring or rejected token: refresh it and retry the call once.
    val newAccessToken =
        backend.lock.withLock {
            // The old token, possibly null, is passed to the refresh. Because withLock is inline,
            // a refresh failure returns from handleApiCall directly. Holding the lock makes
            // concurrent callers refresh one after another.
            when (val result = backend.refreshAccessToken(accessToken)) {
                is Result2.Failure -> return Result2.failure(result.error)
                is Result2.Success -> result.value
            }
        }

    // This second attempt is final: its result is returned even if it is unauthorized again. A
    // BackendException thrown during the call becomes a failure.
    return try {
        val result0 = withContext(backend.ioCoroutineContext) { backend.api.operation(newAccessToken, email) }
        val networkDelay = backend.featuresRegistry.get().current().getFeatureLiveData<FeatureRegistry.Milliseconds>()
        if (networkDelay.asBoolean()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.value),
            )
            delay(networkDelay.value)
        }
        val result = result0.toUnitResult(backend).toBackendResult(backend)
        backend.networkStateKeeper.report(result)
        result
    } catch (ex: BackendException) {
        Result2.failure(ex)
    }
}

@Suppress("UNCHECKED_CAST")
suspend inline fun Result2<*>.toUnitResult(backend: VoiRetrofitBackend): Result2<Unit> {
    return when (this) {
        is Result2.Success -> {
            try {
                // Lists are resolved in bulk, ApiModelBase payloads are mapped singly, and any
                // other value passes through unchanged.
                val data =
                    when (val data0 = this.value) {
                        is List<*> -> backend.sessionStore.resolveAll(data0)
                        is ApiModelBase -> backend.sessionStore.mapResponse(payload = data0)
                        else -> data0
                    }
                Result2.Success(data as Unit)
            } catch (ex: Exception) {
                backend.errorsDispatcher.report(FatalError.FailedToMapApiModel("Unit", ex))
                Result2.failure(ex)
            }
        }
        is Result2.Failure -> Result2.failure(this.error)
    }
}

@Suppress("UNCHECKED_CAST")
inline fun Result2<Unit>.toBackendResult(backend: VoiRetrofitBackend): Result2<*> {
    return try {
        when (this) {
            is Result2.Success -> Result2.Success(this.value)
            is Result2.Failure -> {
                val error = this.error as Exception
                // JSON syntax errors are also reported as parse failures before every error goes
                // through the exceptions mapper.
                if (error is JsonSyntaxException) backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("Unit", error))
                Result2.failure(backend.exceptionsMapper.map(error))
            }
        }
    } catch (ex: BackendException) {
        Result2.failure(ex)
    }
}

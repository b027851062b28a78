/*
 * Runs one authenticated API call. It reuses the stored access token unless that token is near
 * expiry, and otherwise refreshes the token under the backend lock. `proceed` runs the call on the
 * IO context, may add a debug delay, maps the response and any failure, and passes the mapped
 * result to the network state keeper. A `NotAuthorizedException` on the first attempt leads to one
 * refresh and one retry.
 */
package app.backend.apicall

import app.feature.config.FeatureRegistry.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.Logger2.LogLevel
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

internal class HandleApiCall(
    private val backend: RiderBackendRepository,
    private val apiCall: ApiDsl,
) {
    suspend operator fun invoke(): Result2<Unit> {
        // With no authentication state, no request is sent: the call fails with
        // `NotAuthorizedException` and a non-fatal error is reported.
        if (backend.authenticationData.getState() == null) {
            return Result2.failure(NotAuthorizedException)
                .also { backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall) }
        }
        val email = backend.authenticationData.getEmail() ?: "noemail"

        // The token is read under the same lock that guards refreshing, so the read cannot run
        // while a refresh holds it.
        val usedToken = backend.lock.withLock {
            backend.authenticationData.getAccessToken()
        }
        if (usedToken != null) {
            // Server-corrected current time plus a margin, so a token about to expire is refreshed up front
            val adjustedNow = backend.clock.currentTimeMillis() -
                backend.serverTimeSync.getOffset() + expirationSafetyOffsetMs

            // Worked value: a clock of 1_000_000 and an offset of 0 give an `adjustedNow` of
            // 1_030_000, which is 30 s ahead.
            if (!backend.jwtHelper.isExpired(usedToken, adjustedNow)) {
                val result = proceed(usedToken, email)
                // Only `NotAuthorizedException` falls through to a refresh. Every other success or
                // failure is returned as it is, so a request is retried at most once.
                if (result.errorOrNull() !is NotAuthorizedException) return result
            }
        }

        val newToken = backend.lock.withLock {
            // The refresh receives the token that was used, which is null when none was stored.
            backend.refreshAccessToken(usedToken)
        }
        // Only `BackendException` is turned into a failure here. Other exceptions propagate to the
        // caller.
        return try {
            when (newToken) {
                is Result2.Success -> proceed(accessToken = newToken.value, email = email)
                is Result2.Failure -> Result2.failure(newToken.error)
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun proceed(accessToken: String, email: String): Result2<Unit> {
        val result = withContext(backend.ioCoroutineContext) {
            apiCall(backend.riderApi, accessToken, email)
        }

        val networkDelay = backend.featuresRegistry.get().networkDelay().getFeatureLiveData().millis
        // When the feature flag sets a delay, it is logged and applied after the call returns,
        // before the response is mapped.
        if (Milliseconds(networkDelay).asBoolean) {
            backend.logDispatcher.log(
                LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay),
            )
            delay(networkDelay)
        }

        // Lists are resolved, `ApiListModel` is mapped and anything else passes through, and each
        // result is cast to `Unit`. Any exception is reported as fatal and then rethrown into
        // `mapCatching`.
        val mapped: Result2<Unit> = result
            .mapCatching {
                try {
                    when (it) {
                        is List<*> -> {
                            val resolved = backend.dataMapper.resolveAll(listOfNotNull = it)
                            resolved
                        }
                        is ApiListModel -> {
                            val resolved = backend.dataMapper.mapResponse(response = it)
                            resolved
                        }
                        else -> it
                    } as Unit
                } catch (e: Exception) {
                    backend.errorsDispatcher.reportFatal(
                        FatalError.FailedToMapApiModel(classSimpleName = "Unit", cause = e)
                    )
                    throw e
                }
            }
            .mapFailure {
                // JSON syntax errors are also reported as fatal. After that, every failure is
                // translated by `exceptionsMapper`.
                when (it) {
                    is JsonSyntaxException -> {
                        backend.errorsDispatcher.reportFatal(
                            FatalError.FailedToParseApiModel(classSimpleName = "Unit", cause = it)
                        )
                    }
                }
                backend.exceptionsMapper.map(throwable = it)
            }

        // The network state keeper sees the final mapped result, whether it is a success or a
        // failure.
        backend.networkStateKeeper.onNetworkCallResult(networkCallResult = mapped)

        return mapped
    }

    private companion object {
        /**
         * The expiry margin is 30 seconds.
         */
        const val expirationSafetyOffsetMs = 30_000L
    }
}

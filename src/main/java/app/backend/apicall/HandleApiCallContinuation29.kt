/*
 * Runs one authenticated backend call for a ride modes layout, retrying at most once with a
 * refreshed access token. handle checks credentials and tries the stored token if it passes the
 * expiry check. It refreshes under the shared tokenMutex when the token is missing, fails that
 * check, or the call ends in NotAuthorizedException. Each attempt goes through proceedWithDelay,
 * which runs proceedCall on the IO context and may sleep for a feature-configured delay.
 * mapAndRecord then maps the response, translates errors and records the outcome in
 * networkStateKeeper.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.dorlenex.RideModesLayout
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCallContinuation29(
    private val backend: RiderBackendRepository,
    private val proceedCall: TwoStringApiAction
) {
    suspend fun handle(): Result2<Any?> {
        val credential = backend.authenticationData.getCredentials()
        // Without credentials no call is made; a non-fatal is reported and NotAuthorizedException
        // is returned.
        if (credential == null) {
            val failure = Result2.failure(NotAuthorizedException)
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return failure
        }
        val email = backend.authenticationData.getEmail() ?: "noemail"

        // The token is read under the same lock the refresh holds, so a read never interleaves
        // with a refresh in progress.
        val token1 = backend.tokenMutex.withLock {
            backend.authenticationData.getAccessToken()
        }

        if (token1 != null) {
            val now = backend.clock.currentTimeMillis()
            // Expiry is checked at local time minus the server offset plus 30000 ms; with now at
            // 1,000,000 and offset 0, the token is checked at 1,030,000.
            if (!backend.jwtHelper.isExpired(token1, now - backend.serverTimeSync.getOffset() + 30000L)) {
                val first = proceedWithDelay(token1, email)
                val err = UiHelpers.getErrorOrNull(first)
                // Success and every failure other than NotAuthorizedException are returned as is;
                // only an auth failure falls through to the refresh.
                if (err !is NotAuthorizedException) {
                    return first
                }
            }
        }

        // token1 may be null here, either because none was stored or because it failed the expiry
        // check.
        val refreshed = backend.tokenMutex.withLock {
            RiderBackendRepository.refreshAccessToken(backend, token1)
        }
        return try {
            when (refreshed) {
                is Result2.Failure -> Result2.failure(refreshed.error)
                is Result2.Success -> proceedWithDelay(refreshed.value, email)
            }
        } catch (e: Throwable) {
            // Only BackendException becomes a failure result; any other throwable propagates to
            // the caller.
            if (e is BackendException) {
                Result2.failure(e)
            } else {
                throw e
            }
        }
    }

    private suspend fun proceedWithDelay(token: String, email: String): Result2<Any?> {
        val raw = withContext(backend.ioCoroutineContext) {
            proceedCall(backend.riderApi, token, email)
        }
        // Artificial network delay configured through the feature registry
        val delayMillis = (backend.featuresRegistry.get().feature().value() as FeatureRegistry.Milliseconds).millis
        // The sleep and warning log happen only when asBoolean of the configured value is true.
        if (FeatureRegistry.Milliseconds(delayMillis).asBoolean()) {
            backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis)
            )
            delay(delayMillis)
        }

        return mapAndRecord(raw)
    }

    private suspend fun mapAndRecord(raw: Result2<Any?>): Result2<Any?> {
        val mapped: Result2<Any?> = when (raw) {
            is Result2.Failure -> Result2.failure(raw.error)
            is Result2.Success -> {
                try {
                    var data = raw.value
                    // Lists go through resolveAll and ApiModelBase through mapResponse; other
                    // values pass unchanged, and a failed cast to RideModesLayout is caught and
                    // reported as a mapping error.
                    if (data is List<*>) {
                        data = backend.sessionStore.resolveAll(data)
                    } else if (data is ApiModelBase) {
                        data = backend.sessionStore.mapResponse(data)
                    }
                    var mappedValue = data as RideModesLayout
                    Result2.Success(mappedValue)
                } catch (e: Exception) {
                    backend.errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiRideModesPageLayoutResponse", e))
                    Result2.failure(e as Throwable)
                }
            }
        }

        var result: Result2<Any?>
        try {
            result = when (mapped) {
                is Result2.Success -> Result2.Success(mapped.value)
                is Result2.Failure -> {
                    // A JsonSyntaxException is also reported as a parse failure before
                    // exceptionsMapper converts the error.
                    var error = mapped.error as Exception
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiRideModesPageLayoutResponse", error))
                    }
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (e: Throwable) {
            if (e is BackendException) {
                result = Result2.failure(e)
            } else {
                throw e
            }
        }

        // Success and failure are both recorded, but a non-BackendException thrown above skips
        // recording.
        backend.networkStateKeeper.record(result)
        return result
    }
}

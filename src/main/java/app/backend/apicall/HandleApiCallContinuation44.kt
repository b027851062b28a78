/*
 * Runs an authenticated backend call and turns its raw result into a Profile. handleApiCall reads
 * the access token under backend.lock. If the token is not near expiry, it tries the call with
 * that token. If the token is missing or near expiry, or the call fails as not authorized, it
 * refreshes the token under the same lock and retries once. Each attempt runs apiCall on
 * backend.ioContext, then applyNetworkDelay, then mapProfile, then passes the result to
 * networkStateKeeper.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.user.Profile
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Runs [apiCall] with the stored access token. The token is refreshed first when it is missing or
 * about to expire, and once more when the call is rejected as not authorized.
 */
suspend fun handleApiCall(backend: VoiRetrofitBackend, apiCall: Function3<Any?, Any?, Any?, Any?>): Result2<Profile> {
    // With no current user, fail with NotAuthorizedException and report a non-fatal error without
    // reading or refreshing any token.
    if (backend.authStore.currentUser() == null) {
        val response: Result2<Profile> = Result2.failure(NotAuthorizedException)
        backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return response
    }
    val email: String = backend.authStore.getEmail() ?: "noemail"
    // The token is read under the same lock that is held around refreshAccessToken below, so the
    // read does not interleave with a refresh.
    backend.lock.lock()
    val currentAccessToken: String?
    try {
        currentAccessToken = backend.authStore.getAccessToken()
    } finally {
        backend.lock.unlock()
    }
    if (currentAccessToken != null) {
        // Checks the expiry 30 seconds ahead of the corrected current time
        val isExpired: Boolean = backend.tokenValidator.isExpired(currentAccessToken, backend.clock.currentTimeMillis() - backend.serverTimeSync.getOffsetMillis() + 30_000L)
        // For example, a clock of 1,000,000 ms and a server offset of 2,000 ms give a check time
        // of 1,028,000 ms. A token expiring before then goes straight to the refresh path.
        if (!isExpired) {
            val response0 = withContext(backend.ioContext) { apiCall(backend.api, currentAccessToken, email) } as Result2<Any?>
            applyNetworkDelay(backend)
            val apiResult: Result2<Profile> = mapProfile(backend, response0)
            backend.networkStateKeeper.onResult(apiResult)
            // Only a NotAuthorizedException falls through to the refresh; any other failure, like
            // any success, is returned as is.
            if (UiHelpers.getErrorOrNull(apiResult) !is NotAuthorizedException) {
                return apiResult
            }
        }
    }
    backend.lock.lock()
    val refreshedAccessToken: Result2<String>
    try {
        // The stale token, possibly null, is handed to refreshAccessToken.
        refreshedAccessToken = backend.refreshAccessToken(currentAccessToken)
    } finally {
        backend.lock.unlock()
    }
    // A failed refresh returns its own error. A BackendException thrown during the retry is
    // returned as a failure instead of propagating.
    try {
        val accessToken: String = when (refreshedAccessToken) {
            is Result2.Failure -> return Result2.failure(refreshedAccessToken.error)
            is Result2.Success -> refreshedAccessToken.value
        }
        // The retry's result is returned whatever it is; there is no second refresh.
        val response1 = withContext(backend.ioContext) { apiCall(backend.api, accessToken, email) } as Result2<Any?>
        applyNetworkDelay(backend)
        val profile: Result2<Profile> = mapProfile(backend, response1)
        backend.networkStateKeeper.onResult(profile)
        return profile
    } catch (e: BackendException) {
        return Result2.failure(e)
    }
}

/** Waits for the network delay configured in the feature registry, if any. */
private suspend fun applyNetworkDelay(backend: VoiRetrofitBackend) {
    val delayMs = (backend.featureRegistry.get().networkDelay().getValue() as FeatureRegistry.Milliseconds).millis
    // asBoolean decides whether the configured value counts as a delay to apply.
    if (asBoolean(FeatureRegistry.Milliseconds(delayMs))) {
        backend.logger.logEventWithParameter(
            Logger2.Level.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to delayMs)
        )
        delay(delayMs)
    }
}

/** Maps the raw API response to a [Profile] and converts failures to backend exceptions. */
private suspend fun mapProfile(backend: VoiRetrofitBackend, rawResult: Result2<Any?>): Result2<Profile> {
    // Stage one turns a raw success into a Profile. A List goes through mapList, an ApiModel
    // through map, and any other value must already be a Profile. A mapping error is reported as
    // fatal, rethrown and caught into a failure.
    val mapResponseSafe: Result2<Profile> = try {
        when (rawResult) {
            is Result2.Failure -> Result2.failure(rawResult.error)
            is Result2.Success -> {
                val profile: Profile
                try {
                    var dto: Any? = rawResult.value
                    if (dto is List<*>) {
                        dto = backend.profileMapper.mapList(dto)
                    } else if (dto is ApiModel) {
                        dto = backend.profileMapper.map(dto)
                    }
                    profile = dto as Profile
                } catch (e: Exception) {
                    backend.errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiProfile", e))
                    throw e
                }
                Result2.Success(profile)
            }
        }
    } catch (e: Exception) {
        Result2.failure(e)
    }
    // Stage two passes any failure, from the call or from mapping, through exceptionsMapper. A
    // JsonSyntaxException is additionally reported as a parse error, and a BackendException thrown
    // here becomes a failure.
    return try {
        when (mapResponseSafe) {
            is Result2.Success -> Result2.Success(mapResponseSafe.value)
            is Result2.Failure -> {
                val exception0 = mapResponseSafe.error as Exception
                if (exception0 is JsonSyntaxException) {
                    backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiProfile", exception0))
                }
                Result2.failure(backend.exceptionsMapper.map(exception0))
            }
        }
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

package app.backend.apicall

import activityscore2.ActivityScoreUserScoreResult
import app.dispatch2.getErrorOrNull
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.ApiActivityScoreUserScoreResponse
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs apiCall with the rider API, an access token and the user's email, or "noemail" if there is
 * none. With no current session it dispatches a non-fatal error and fails with
 * NotAuthorizedException without calling the API.
 */
suspend fun RiderBackendRepository.handleApiCall(apiCall: ItemBinderFunction): app.result.Result2<Any?> {
    if (authenticationData.currentSession() == null) {
        errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return app.result.Result2.failure(NotAuthorizedException)
    }
    val userId =
        authenticationData.getEmail() ?: "noemail"
    val currentAccessToken =
        lock.withLock { authenticationData.getAccessToken() }
    val endOfCurrentAccessToken =
        clock.currentTimeMillis() - serverTimeSync.getClockDiffMillis() + 30000
    val hasExpired =
        currentAccessToken == null || jwtHelper.isExpired(currentAccessToken, endOfCurrentAccessToken)
    // The API is called directly only when a non-null token is not expired at that reference time.
    // Otherwise control goes straight to the refresh.
    if (!(currentAccessToken == null || hasExpired)) {
        val result = withContext(ioCoroutineContext) {
            apiCall(
                riderApi,
                currentAccessToken,
                userId
            )
        }
        applyNetworkDelay()
        val r = mapOutcome(result)
        val error = getErrorOrNull(r)
        // Any outcome other than a NotAuthorizedException failure is final. An authorization
        // failure drops through to exactly one refresh and one retry.
        if (error !is NotAuthorizedException) return r
    } // else go try to refresh token

    // The refresh gets the old token, which may be null. A failed refresh is returned as is, with
    // no API call.
    val r2 = lock.withLock { refreshAccessToken(currentAccessToken) }
    return try {
        val r = when(r2) {
            is app.result.Result2.Success -> {
                val refreshedToken = r2.value
                val result = withContext(ioCoroutineContext) {
                    apiCall(
                        riderApi,
                        refreshedToken,
                        userId
                    )
                }
                applyNetworkDelay()
                mapOutcome(result)
            }
            is app.result.Result2.Failure -> app.result.Result2.failure(r2.error)
        }
        r
    } catch (throwable: Throwable) {
        when (throwable) {
            is BackendException -> app.result.Result2.failure(throwable)
            else -> throw throwable
        }
    }
}

private suspend fun RiderBackendRepository.applyNetworkDelay() {
    // The feature value is read from the live data and cast to Milliseconds. When it is enabled,
    // its value is used as the delay length.
    val liveDataValue = featuresRegistry.get().getFeatureLiveData().value as FeatureRegistry.Milliseconds
    if (liveDataValue.asBoolean()) {
        logDispatcher.log(
            level = Logger2.LogLevel.WARN,
            message = "Network Delay",
            extras = mapOf("delay" to liveDataValue.value),
            prefix = "Delay added to network request. Not expected in production unless you are a powerful QA."
        )
        delay(liveDataValue.value)
    }
}

private suspend fun RiderBackendRepository.mapOutcome(apiResult: Result2<Any?>): app.result.Result2<Any?> {

    val result = when (apiResult) {
        is app.result.Result2.Success -> try {
            // Lists go through sessionStore.resolveAll, single models through
            // sessionStore.mapResponse, and other values pass unchanged. The result must then cast
            // to ActivityScoreUserScoreResult. Any exception here, the cast included, is reported
            // as FatalError.FailedToMapApiModel and turned into a failure.
            val mapped: Any? = when (val any = apiResult.value) {
                is List<*> -> sessionStore.resolveAll(any as List<ApiModelBase>)
                is ApiModelBase -> sessionStore.mapResponse(any)
                else -> any
            }
            app.result.Result2.Success(mapped as ActivityScoreUserScoreResult)
        } catch (me: Exception) {
            val failedToMapFromApi = FatalError.FailedToMapApiModel(
                ApiActivityScoreUserScoreResponse::class.java.simpleName,
                me
            )
            errorsDispatcher.dispatch(fatalError = failedToMapFromApi)
            app.result.Result2.failure(me)
        }
        else -> apiResult
    }

    // Successes are rewrapped. Failures are translated by exceptionsMapper, and a
    // JsonSyntaxException is also reported as a parse fatal error first.
    val nextResult = try {
        when (val r = result) {
            is app.result.Result2.Success -> app.result.Result2.Success(r.value)
            is app.result.Result2.Failure -> {
                val e = r.error as Exception
                if (e is JsonSyntaxException) {
                    errorsDispatcher.dispatch(
                        fatalError = FatalError.FailedToParseApiModel(
                            ApiActivityScoreUserScoreResponse::class.java.simpleName,
                            e
                        )
                    )
                }
                app.result.Result2.failure(exceptionsMapper.map(e))
            }
        }
    } catch (throwable: Throwable) {
        when (throwable) {
            is BackendException -> app.result.Result2.failure(throwable)
            else -> throw throwable
        }
    }

    // The network state keeper sees every outcome, success or failure, that reaches this point. A
    // rethrown non-BackendException skips the update.
    networkStateKeeper.update(nextResult)
    return nextResult
}

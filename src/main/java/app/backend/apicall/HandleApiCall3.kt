package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.result.Result2
import app.result.getErrorOrNull
import app.feature.config.isEnabled
import app.network.callbacks.LogLevel
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.personalisation.model.PersonalisedConfigResult
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * Performs one authenticated rider API call through apiCall and returns its outcome as a Result2
 * of PersonalisedConfigResult, with at most one token refresh and one retry.
 */
internal class HandleApiCall3(
    private val backend: VoiRetrofitBackend,
    private val apiCall: TapToAddFunction
) {

    /**
     * With no session it dispatches a non-fatal error and fails with NotAuthorizedException
     * without calling the API. Otherwise it calls with the stored token unless that token is null
     * or close to expiry. A refresh and second call happen when the stored token was unusable or
     * the first call ended in NotAuthorizedException.
     */
    suspend operator fun invoke(): Result2<PersonalisedConfigResult> {
        val authenticationData = backend.authenticationData
        if (authenticationData.session == null) {
            val authExceptionResult = Result2.failure(NotAuthorizedException)
            backend.errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
            return authExceptionResult
        }
        val email = authenticationData.email ?: "noemail"
        // The token is read under the same lock that guards the refresh below, so the read cannot
        // interleave with a refresh.
        val jwt = backend.lock.withLock { authenticationData.accessToken }
        // A token that expires within the threshold is treated as already expired
        val validJwt = jwt?.takeUnless {
            // Example: local clock 1,000,000 ms and server offset 2,000 ms give server time
            // 998,000; adding the 30,000 ms threshold checks expiry at 1,028,000, so a token
            // expiring within 30 s is discarded.
            val time = backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() +
                ACCESS_TOKEN_EXPIRY_THRESHOLD.inWholeMilliseconds
            backend.jwtHelper.isExpired(it, time)
        }

        if (validJwt != null) {
            val result = withContext(backend.ioCoroutineContext) { apiCall(backend.riderApi, validJwt, email) }
            val finished = result.finish()

            // An unauthorized response falls through to a retry with a refreshed token
            if (finished.getErrorOrNull() !is NotAuthorizedException) {
                return finished
            }
        }

        val newAccessToken = backend.lock.withLock {
            // The original token is passed as it was read, even when it is null or was rejected
            // above.
            backend.refreshAccessToken(jwt)
        }
        return try {
            when (newAccessToken) {
                is Result2.Failure -> return Result2.failure(newAccessToken.error)
                is Result2.Success -> {
                    val result = withContext(backend.ioCoroutineContext) {
                        apiCall(backend.riderApi, newAccessToken.value, email)
                    }
                    result.finish()
                }
            }
        } catch (exception: BackendException) {
            Result2.failure(exception)
        }
    }

    /**
     * Success values go through the data mapper when they are a List or an ApiListModel, then are
     * cast to PersonalisedConfigResult. Failures are translated by exceptionsMapper. Every outcome
     * is recorded in networkStateKeeper before it is returned.
     */
    private suspend fun Result2<*>.finish(): Result2<PersonalisedConfigResult> {
        applyDebugDelay()
        val afterMapping = try {
            when (this) {
                is Result2.Success -> {
                    val out = try {
                        when (value) {
                            is List<*> -> backend.voiRiderDataMapper.resolveAll(value)
                            is ApiListModel<*> -> backend.voiRiderDataMapper.mapResponse(value)
                            else -> value
                        } as PersonalisedConfigResult
                    } catch (exception: Exception) {
                        backend.errorsDispatcher.dispatch(
                            FatalError.FailedToMapApiModel(PersonalisedConfigApiModel::class.java.simpleName, exception)
                        )
                        // Rethrowing lets the outer catch turn the mapping or cast error into a
                        // failure after the fatal error is reported.
                        throw exception
                    }
                    Result2.Success(out)
                }
                is Result2.Failure -> Result2.Failure(error)
            }
        } catch (exception: Exception) {
            Result2.failure(exception)
        }
        val result = try {
            when (afterMapping) {
                is Result2.Success -> Result2.Success(afterMapping.value)
                is Result2.Failure -> {
                    val error = afterMapping.error as Exception
                    when (error) {
                        is JsonSyntaxException -> backend.errorsDispatcher.dispatch(
                            FatalError.FailedToParseApiModel(PersonalisedConfigApiModel::class.java.simpleName, error)
                        )
                    }
                    // A BackendException thrown while mapping the error is caught below and
                    // becomes the failure itself.
                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (exception: BackendException) {
            Result2.failure(exception)
        }
        backend.networkStateKeeper.update(result)
        return result
    }

    private suspend fun applyDebugDelay() {
        // The delay comes from the feature registry and is applied only when isEnabled holds,
        // before any mapping.
        val milliseconds = backend.featuresRegistry.get().networkRequestDelay().asMilliseconds()
        if (milliseconds.isEnabled()) {
            backend.logDispatcher
                .d(LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to milliseconds.value))
            delay(milliseconds.value)
        }
    }

    companion object {
        private val ACCESS_TOKEN_EXPIRY_THRESHOLD = 30.seconds
    }
}

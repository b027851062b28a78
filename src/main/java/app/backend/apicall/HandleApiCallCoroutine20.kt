/*
 * Runs one authenticated rider API call through the injected proceeder. It first tries the stored
 * access token, and if that token is absent, close to expiry or rejected as unauthorized, it
 * refreshes the token under the backend mutex and calls once more. Each response passes through
 * mapOrFail, which maps list or model payloads via the session store, then finish, which maps
 * errors via the exceptions mapper, and the result then updates the network state keeper.
 */
package app.backend.apicall

import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.PreCheckVehicleSuggestion
import io.bratavo.voi.ride.PrecheckData
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCallCoroutine20(
    private val backend: RiderBackendRepository,
    private val proceeder: ApiCallProceeder3
) {

    suspend operator fun invoke(): Result2<*> {

        // Without a session it returns NotAuthorizedException and reports a non-fatal error,
        // before any token read or network call.
        if (backend.authenticationData.currentSession() == null) {
            return Result2
                .failure(NotAuthorizedException)
                .also {
                    backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
                }
        }

        val email = backend.authenticationData.email ?: "noemail"

        // The token is read under the same mutex that guards the refresh, so the read does not
        // overlap a refresh in progress.
        val masterAccessToken = backend.mutex.withLock { backend.authenticationData.accessToken() }

        val result1 = if (masterAccessToken != null && isMasterTokenStillValid(masterAccessToken)) {
            val response = withContext(backend.ioContext) { proceeder.invoke(backend.riderApi, masterAccessToken, email) }

            injectArtificialDelayIfNetworkDelayFLagIsActive()
            response.mapOrFail()
                .finish()
                .also { backend.networkStateKeeper.update(it) }
                // An unauthorized response falls through to a token refresh
                .takeIf { !(it is Result2.Failure && it.error is NotAuthorizedException) }
        } else null // Forces refresh;

        // A null here means there was no usable token or the call came back unauthorized; any
        // other failure is returned as it is, without a refresh.
        if (result1 != null) {
            return result1
        }

        // The old token, which may be null, is handed to the refresh; a failed refresh returns its
        // error with no second call.
        val accessToken = backend.mutex.withLock { backend.refreshAccessToken(masterAccessToken) }

        return when (accessToken) {
            is Result2.Failure -> Result2.failure(accessToken.error)
            is Result2.Success -> try {
                val accessTokenRefreshed = accessToken.value

                val response = withContext(backend.ioContext) { proceeder.invoke(backend.riderApi, accessTokenRefreshed, email) }

                injectArtificialDelayIfNetworkDelayFLagIsActive()
                response.mapOrFail()
                    .finish()
                    .also { backend.networkStateKeeper.update(it) }
            } catch (e: BackendException) {
                // A BackendException thrown while calling or mapping after the refresh becomes a
                // failure result instead of propagating.
                Result2.failure(e)
            }
        }
    }

    private suspend fun injectArtificialDelayIfNetworkDelayFLagIsActive() {
        val artificialDelay = backend.featuresRegistry.get().networkDelay().value()
        // The delay is added only when the feature flag is active, after the response has arrived
        // and before it is mapped.
        if (artificialDelay.isActive) {
            backend.logDispatcher.log(Logger2.Level.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to artificialDelay.millis))
            delay(artificialDelay.millis)
        }
    }

    private suspend fun isMasterTokenStillValid(masterToken: String): Boolean {
        // The server time offset is subtracted, and 30 s are added so that a token expiring 20 s
        // from now already counts as expired and forces a refresh.
        val currentTime = backend.clock.currentTimeMillis() - backend.serverTimeSync.offset()
        val bufferedTime = currentTime + 30_000
        val isExpired = backend.jwtHelper.isExpired(masterToken, bufferedTime)
        return !isExpired
    }

    private fun Result2<*>.finish(): Result2<*> {
        return try {
            when (val result = this) {
                is Result2.Success -> result
                is Result2.Failure -> result.error.run {
                    // Parse errors are reported as fatal, then mapped like every other error.
                    if (this is JsonSyntaxException) {
                        backend.errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("ApiPreCheckV2Response", this))
                    }
                    this as Exception
                    Result2.failure(backend.exceptionsMapper.map(this))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    /**
     * Exceptions from mapResult, which are already reported as fatal, become a failure instead of
     * propagating.
     */
    private suspend fun Result2<*>.mapOrFail(): Result2<*> = try {
        mapResult()
    } catch (e: Exception) {
        Result2.failure(e)
    }

    private suspend fun Result2<*>.mapResult(): Result2<*> {
        return when (val result = this) {
            is Result2.Success -> {
                try {
                    val mapped = when (val data = result.value) {
                        is List<*> -> backend.sessionStore.mapList(data)
                        is ApiListModel -> backend.sessionStore.mapModel(data)
                        else -> data
                    }
                    // If the mapped value is not a Pair, this throws, and the exception is
                    // reported and rethrown.
                    Result2.Success(mapped as Pair<PrecheckData?, PreCheckVehicleSuggestion?>)
                } catch (e: Exception) {
                    backend.errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("ApiPreCheckV2Response", e))
                    throw e
                }
            }
            is Result2.Failure -> Result2.failure(result.error)
        }
    }

}

/*
 * Runs one API request with token handling and turns its reply into a uniform result. `invoke`
 * checks the session, reads the token under the backend lock, and uses it only if it is not near
 * expiry. When the token is missing, near expiry or rejected as unauthorized, it refreshes the
 * token under the same lock and retries once. Each attempt goes through `proceed`, which sends the
 * request and may add a configured delay, and then `finish`, which maps the payload, maps errors
 * and updates the network state.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.common.getErrorOrNull
import app.feature.config.FeatureValue.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.LogDispatcher.LogLevel
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import payment.MobilePayInitSetup

/**
 * Runs [apiCall] with the current access token. When the token is missing, expired or rejected
 * as unauthorized, the token is refreshed under the backend lock and the call is made once more.
 */
internal class HandleApiCallCoroutine42(
    private val backend: RiderBackendRepository,
    private val apiCall: ApiRequestFunction
) {
    suspend operator fun invoke(): Result2<Any?> {
        // Without a session the call fails at once, before any token read or request.
        if (backend.authenticationData.session == null) {
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }

        val email = backend.authenticationData.email ?: "noemail"

        // Reading under the lock that also guards the refresh means this waits for any refresh
        // already holding the lock.
        val token = backend.lock.withLock {
            backend.authenticationData.token
        }

        // Expiry is checked 30 seconds ahead of the corrected current time
        if (token != null &&
            !backend.jwtHelper.isExpired(
                token,
                backend.clock.currentTimeMillis() - backend.clockSkew.millis() + 30000
            )
        ) {
            // Every outcome of the first attempt except NotAuthorizedException is returned as is,
            // including other failures.
            val result = proceed(token, email).finish()
            if (result.getErrorOrNull() !is NotAuthorizedException) {
                return result
            }
        }

        // The old token, possibly null, is passed to the refresh. A refresh failure is returned
        // without a second request.
        val refreshResult = backend.lock.withLock {
            backend.maybeRefreshAccessToken(token)
        }
        val newToken = when (refreshResult) {
            is Result2.Success -> refreshResult.value
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }

        // This second attempt is the last one, and a BackendException thrown during it becomes a
        // failure result.
        return try {
            proceed(newToken, email).finish()
        } catch (ex: BackendException) {
            Result2.failure(ex)
        }
    }

    private suspend fun proceed(token: String, email: String): Result2<*> {
        val context = backend.ioCoroutineContext
        val journey = withContext(context) { apiCall(backend.riderApi, token, email) }

        // The delay setting is read on every call and applied only after the response has arrived,
        // when `asBoolean` is true.
        val networkDelay: Milliseconds = backend.featuresRegistry.get().networkDelay().value()
        if (networkDelay.asBoolean()) {
            backend.logDispatcher.log(
                LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            delay(networkDelay.millis)
        }

        return journey
    }

    private suspend fun Result2<*>.finish(): Result2<Any?> {
        val rawResult = this
        // Lists go to `resolveAll`, ApiModelBase payloads to `mapResponse`, and any other payload
        // is kept as is before the cast. A mapping or cast exception is reported as fatal and
        // rethrown, and the outer catch turns it into a failure.
        val globalResult: Result2<MobilePayInitSetup> = try {
            when (rawResult) {
                is Result2.Success<*> -> {
                    val mapped = try {
                        val payload = rawResult.value

                        val resultOfMaps =
                            when (payload) {
                                is List<*> -> backend.voiRiderDataMapper.resolveAll(payload)
                                is ApiModelBase<*> -> backend.voiRiderDataMapper.mapResponse(payload)
                                else -> payload
                            }

                        resultOfMaps as MobilePayInitSetup
                    } catch (ex: Exception) {
                        val fatalError = FatalError.FailedToMapApiModel("MobilePaySetupResponse", ex)
                        backend.errorsDispatcher.report(fatalError)
                        throw ex
                    }

                    Result2.Success(mapped)
                }

                is Result2.Failure -> {
                    Result2.failure(rawResult.error)
                }
            }
        } catch (ex: Exception) {
            Result2.failure(ex)
        }

        // Every failure is passed through `exceptionsMapper`. JSON syntax errors are also reported
        // as fatal parse errors first.
        val finalResult: Result2<Any?> = try {
            when (globalResult) {
                is Result2.Success -> Result2.Success(globalResult.value)

                is Result2.Failure -> {
                    val ex = globalResult.error as Exception
                    if (ex is JsonSyntaxException) {
                        val fatalError = FatalError.FailedToParseApiModel("MobilePaySetupResponse", ex)
                        backend.errorsDispatcher.report(fatalError)
                    }

                    Result2.failure(backend.exceptionsMapper.map(ex))
                }
            }
        } catch (ex: BackendException) {
            Result2.failure(ex)
        }

        // Runs for successes and failures alike, and once per attempt when a retry happens.
        backend.networkStateKeeper.update(finalResult)

        return finalResult
    }
}

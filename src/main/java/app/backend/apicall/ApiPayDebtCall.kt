/*
 * Runs the pay-debt backend action for a signed-in session and turns its response into a Result2
 * of PendingPayment. handleApiCall reads the stored token under the repository lock and uses it if
 * it is not about to expire. If that token is missing, expiring or rejected as unauthorized,
 * handleApiCall refreshes it under the same lock and sends the request again. Each request goes
 * through proceedApiCall, then mapResult, and each mapped result is passed to networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.FeatureValue.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.Logger2.LogLevel
import app.result.Result2
import app.resultutils.errorOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.PendingPayment
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ApiPayDebtCall(
    private val backend: RiderBackendRepository,
    private val apiService: PayDebtAction,
) {
    suspend fun handleApiCall(): Result2<PendingPayment> = with(backend) {
        // With no session, no request is made: a non-fatal error is reported and a
        // NotAuthorizedException failure is returned.
        if (authenticationData.session() == null) {
            val failure = Result2.failure(NotAuthorizedException)
            errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return failure
        }
        val email = authenticationData.getEmail() ?: "noemail"
        val token = lock.withLock {
            authenticationData.token()
        }
        // The stored token is tried first; only an authorization failure falls through to a token refresh.
        token?.takeUnless { jwtHelper.isExpired(it, expiryTime()) }?.let { validToken ->
            proceedApiCall(validToken, email).let {
                mapResult(it)
            }.also {
                networkStateKeeper.update(it)
            }.takeUnless {
                // A success or any other failure from the stored token is returned as it is; only
                // NotAuthorizedException moves on to the refresh below.
                it.errorOrNull() is NotAuthorizedException
            }?.let {
                return it
            }
        }

        val refreshed = lock.withLock {
            // The old token is passed in and may be null when none was stored; a failed refresh is
            // returned before any second request is sent.
            refreshAccessToken(token)
        }
        try {
            proceedApiCall(
                token = when (refreshed) {
                    is Result2.Success -> refreshed.value
                    is Result2.Failure -> return Result2.failure(refreshed.error)
                },
                email = email
            ).let {
                mapResult(it)
            }.also {
                networkStateKeeper.update(it)
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    // Tokens that expire within the next 30 seconds, corrected by the server time offset, count as expired.
    private fun expiryTime(): Long = backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30_000

    private suspend fun proceedApiCall(token: String, email: String): Result2<*> {
        // The action's result is captured before any delay, so the delay only postpones returning
        // it.
        val result = withContext(backend.ioCoroutineContext) { apiService(backend.riderApi, token, email) }
        val featuresRegistry = backend.featuresRegistry.get()
        // The cast throws ClassCastException if the feature value is not Milliseconds.
        val delay = (featuresRegistry.networkDelay().value() as Milliseconds).millis
        when {
            // When asBoolean accepts the configured value, a warning is logged and the call
            // suspends for that many milliseconds before returning.
            asBoolean(Milliseconds(delay)) -> {
                backend.logDispatcher.log(
                        LogLevel.WARN,
                        "Network Delay",
                        "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        mapOf("delay" to delay)
                )
                delay(delay)
            }
        }
        return result
    }

    private suspend fun mapResult(result: Result2<*>): Result2<PendingPayment> = with(backend) {
        val mapped: Result2<PendingPayment> = try {
            when (result) {
                is Result2.Success -> Result2.Success(
                    try {
                        val apiModel = result.value
                        // Lists go through sessionStore.resolveAll and ApiModelBase responses
                        // through mapResponse; any other value reaches the cast unchanged.
                        val prodModel = when (apiModel) {
                            is List<*> -> sessionStore.resolveAll(apiModel)
                            is ApiModelBase -> sessionStore.mapResponse(apiModel)
                            else -> apiModel
                        }
                        prodModel as PendingPayment
                    } catch (e: Exception) {
                        // Mapping and cast errors are reported as fatal, then rethrown so the
                        // outer catch turns them into a failure.
                        errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiPayDebtResponse", e))
                        throw e
                    }
                )
                is Result2.Failure -> Result2.failure(result.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
        try {
            when (mapped) {
                is Result2.Success -> Result2.Success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // JSON parse errors are also reported as fatal; every failure is passed
                    // through exceptionsMapper before it is returned.
                    if (error is JsonSyntaxException) {
                        errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiPayDebtResponse", error))
                    }
                    Result2.failure(exceptionsMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            // A BackendException thrown while a result is converted here is returned as a failure.
            Result2.failure(e)
        }
    }
}

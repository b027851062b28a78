/*
 * Runs one authenticated backend request as a coroutine and returns the result as a payment
 * methods page layout model. invoke checks credentials, reads the access token under the backend
 * lock, and refreshes the token first when it is missing or about to expire. proceed runs the call
 * on the IO context and may add a configured delay. mapResult then turns the raw data into the
 * model and maps errors to backend exceptions. The backend lock guards both the token read and the
 * refresh.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.network.callbacks.Logger2 as Logger
import app.feature.config.asBoolean
import app.result.Result2
import app.result.errorOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.model.layout.PaymentMethodsPageLayoutModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class HandleApiCallCoroutine<T> internal constructor(private val backend: VoiRetrofitBackend,
                                                             private val apiCall: ProceedApiCallInvoker<T>) {

    suspend fun invoke(): Result2<PaymentMethodsPageLayoutModel> {
        // Without credentials, no call or refresh is attempted; the failure is returned and a
        // non-fatal error is logged.
        if (backend.authenticationData.credentials() == null) {
            return Result2.failure(NotAuthorizedException).also {
                backend.errorsDispatcher.log(NonFatalError.NotAuthenticatedApiCall)
            }
        }
        val email = backend.authenticationData.email ?: "noemail"
        // Reading the token under the same lock as the refresh keeps it from interleaving with a
        // refresh in progress.
        val accessToken = backend.lock.withLock {
            backend.authenticationData.accessToken()
        }

        if (accessToken == null) {
            // A missing token is passed through as null to refreshAccessToken.
            return refreshAndProceed(accessToken, email)
        }

        // The token is treated as expired if it runs out within the next 30 seconds
        val now = backend.clock.currentTimeMillis() - backend.serverTimeSync.offsetMillis()
        val needsToRefreshAccessToken = backend.jwtHelper.isExpired(accessToken, now + 30_000)
        if (needsToRefreshAccessToken) {
            return refreshAndProceed(accessToken, email)
        }

        val result = proceed(accessToken, email)
        // A rejected token falls back to a refresh
        return if (result.errorOrNull() is NotAuthorizedException) {
            // Only one retry happens, because a second NotAuthorizedException from the refreshed
            // call is returned as is.
            refreshAndProceed(accessToken, email)
        } else {
            result
        }
    }

// --- Authentication helpers ---

    private suspend fun refreshAndProceed(accessToken: String?, email: String): Result2<PaymentMethodsPageLayoutModel> {
        val refreshResult = backend.lock.withLock {
            // The old token is handed to the refresh.
            backend.refreshAccessToken(accessToken)
        }
        // This try also catches a BackendException thrown while the refreshed call runs.
        return try {
            when (refreshResult) {
                is Result2.Success -> proceed(refreshResult.value as String, email)
                is Result2.Failure -> Result2.failure(refreshResult.error)
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun proceed(accessToken: String, email: String): Result2<PaymentMethodsPageLayoutModel> {
        val result = withContext(backend.ioCoroutineContext) {
            apiCall.invoke(backend.riderApi, accessToken, email)
        } as Result2<*>

        val networkDelay = backend.featuresRegistry.get().delayForNetworkRequestsInMillis.value
        // The delay applies only when the feature value reads as true.
        if (networkDelay.asBoolean) {
            backend.logDispatcher.log(Logger.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to networkDelay.millis))
            delay(networkDelay.millis)
        }
        // The observer sees every final result, failures included.
        return result.mapResult().also {
            backend.apiCallObserver.onResult(it)
        }
    }

// --- Resolve models helper ---

    private suspend fun Result2<*>.mapResult(): Result2<PaymentMethodsPageLayoutModel> {
        val mapped = try {
            when (this) {
                is Result2.Success -> try {
                    val data = value
                    // A List goes through resolveAll, an ApiListModel goes through mapResponse,
                    // and anything else passes through unchanged; a wrong type fails at the cast
                    // below.
                    val model = when (data) {
                        is List<*> -> backend.voiRiderDataMapper.resolveAll(data)
                        is ApiListModel<*> -> backend.voiRiderDataMapper.mapResponse(data)
                        else -> data
                    }
                    Result2.success(model as PaymentMethodsPageLayoutModel)
                } catch (e: Exception) {
                    backend.errorsDispatcher.report(FatalError.FailedToMapApiModel("PaymentMethodsPageWrapperResponse", e))
                    // Rethrowing lets the outer catch turn the error into a Failure after it has
                    // been reported.
                    throw e
                }
                is Result2.Failure -> Result2.failure(error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        // Failures are converted into backend exceptions
        return try {
            when (mapped) {
                is Result2.Success -> Result2.success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // Parse errors are also reported as fatal before they are mapped.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("PaymentMethodsPageWrapperResponse", error))
                    }
                    // If the mapper itself throws a BackendException, the catch below returns that
                    // exception as the failure.
                    Result2.failure(backend.backendExceptionMapper.map(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }
}

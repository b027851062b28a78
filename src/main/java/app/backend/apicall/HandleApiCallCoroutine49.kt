/*
 * Runs one authenticated API call and returns a mapped layout model, retrying once with a
 * refreshed token. It first needs a session, then reads the stored token under the lock and uses
 * it only if it is not near expiry. The call runs on the IO context, and its result goes through
 * processResult and the observer. A missing or expiring token, or a NotAuthorizedException result,
 * leads to a token refresh under the lock and one more call.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.Milliseconds
import app.feature.config.asBoolean
import app.network.callbacks.LogLevel
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.subscription.model.layout.SolvaRenDetailLayoutModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal object HandleApiCallCoroutine49 {
    internal suspend fun VoiRetrofitBackend.handleApiCall(proceed: ProceedApiCallInvoker): Result2<SolvaRenDetailLayoutModel> {
        // Without a session there is no refresh attempt: the call fails straight away with
        // NotAuthorizedException.
        if (authenticationData.session == null) {
            errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
            return Result2.Failure(NotAuthorizedException)
        }
        val email = authenticationData.email ?: "noemail"
        // The token is read under the same lock that guards refreshAccessToken, so this read does
        // not overlap a refresh in progress.
        val currentToken = lock.withLock { authenticationData.token }
        if (currentToken != null) {
            // The token counts as expired if it runs out within 30 seconds of server time
            val timeMillis = clock.currentTimeMillis() - serverTimeSync.offsetMillis() + 30_000
            if (!jwtHelper.isExpired(currentToken, timeMillis)) {
                val apiResult = withContext(ioCoroutineContext) {
                    ProceedApiCallOne(proceed, this@handleApiCall, currentToken, email)
                }
                val result = processResult(apiResult)
                apiCallObserver.onResult(result)
                // Successes and all other failures are returned as they are. Only a
                // NotAuthorizedException falls through to a refresh, and the observer has already
                // seen that first result.
                if (UiHelpers.getErrorOrNull(result) !is NotAuthorizedException) {
                    return result
                }
            }
        }
        // The old token, which may be null, is passed to the refresh. The refresh also runs under
        // the lock, so concurrent callers queue behind it.
        val refreshResult = lock.withLock { refreshAccessToken(currentToken) }
        return try {
            val token = when (refreshResult) {
                is Result2.Success -> refreshResult.value
                is Result2.Failure -> return Result2.Failure(refreshResult.error)
            }
            val apiResult = withContext(ioCoroutineContext) {
                ProceedApiCallTwo(proceed, this@handleApiCall, token, email)
            }
            val result = processResult(apiResult)
            apiCallObserver.onResult(result)
            result
        } catch (e: BackendException) {
            Result2.Failure(e)
        }
    }

    // Applies the configured network delay, maps the API model and converts errors to backend exceptions
    private suspend fun VoiRetrofitBackend.processResult(apiResult: Result2<Any?>): Result2<SolvaRenDetailLayoutModel> {
        val networkDelay = (developerOptions.get().networkDelay().value as Milliseconds).millis
        // The delay applies only when the configured value reads as enabled.
        if (Milliseconds(networkDelay).asBoolean()) {
            logger.log(
                LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay),
            )
            delay(networkDelay)
        }
        val mapped: Result2<SolvaRenDetailLayoutModel> = try {
            when (apiResult) {
                is Result2.Success -> try {
                    var model = apiResult.value
                    // A list goes through mapList, an ApiModelBase through map, and any other
                    // value is cast unchanged. A failed map or cast is reported as fatal and
                    // rethrown, and the outer catch turns it into a Failure.
                    if (model is List<*>) {
                        model = apiModelMapper.mapList(model)
                    } else if (model is ApiModelBase) {
                        model = apiModelMapper.map(model)
                    }
                    Result2.Success(model as SolvaRenDetailLayoutModel)
                } catch (e: Exception) {
                    errorsDispatcher.reportFatal(FatalError.FailedToMapApiModel("SolvaRenDetailPageWrapperResponse", e))
                    throw e
                }
                is Result2.Failure -> Result2.Failure(apiResult.error)
            }
        } catch (e: Exception) {
            Result2.Failure(e)
        }
        return try {
            when (mapped) {
                is Result2.Success -> Result2.Success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    // Only JSON syntax errors are also reported as parse failures. Every failure
                    // is converted by the exception mapper.
                    if (error is JsonSyntaxException) {
                        errorsDispatcher.reportFatal(FatalError.FailedToParseApiModel("SolvaRenDetailPageWrapperResponse", error))
                    }
                    Result2.Failure(backendExceptionMapper.toBackendException(error))
                }
            }
        } catch (e: BackendException) {
            Result2.Failure(e)
        }
    }
}

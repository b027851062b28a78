/*
 * Fetches voucher feature availability and the voucher list through the repository, making sure a
 * usable access token is sent. invoke checks credentials, reads the stored token under the
 * repository lock, and calls refreshAndCall when the token is missing, expires within 30 s, or is
 * rejected with NotAuthorizedException; refreshAndCall refreshes under the same lock and makes one
 * more call. Both paths run through callApi, which runs the step on the IO context, may add a
 * configured delay, maps the raw payload into the Pair, converts failures through
 * backendErrorMapper and hands the final result to apiResultListener.
 */
package app.backend.apicall

import app.feature.config.isEnabled
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.errorOrNull
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.wallet.voucher.VoucherFeatureAvailability
import io.bratavo.voi.wallet.voucher.VoucherInfo
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCall(
    private val repository: RiderBackendRepository,
    private val step: ApiOrSelfieStepFunction3
) {

    suspend operator fun invoke(): Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>> {
            with(repository) {
                // Without credentials no request is made: the failure is tracked as a non-fatal
                // error and returned at once.
                if (authenticationData.getCredentials() == null) {
                    val failure = Result2.failure(NotAuthorizedException)
                    errorsDispatcher.track(NonFatalError.NotAuthenticatedApiCall)
                    return failure
                }

                // A null email is replaced by "noemail", so userId is never null.
                val userId = authenticationData.email ?: "noemail"

                // The token is read under the same lock that refreshAndCall holds while
                // refreshing, so the read never overlaps a refresh.
                val currentToken = lock.withLock { authenticationData.getAccessToken() }
                if (currentToken == null) {
                    // A missing token goes straight to a refresh, and null is passed on as the old
                    // token.
                    return refreshAndCall(currentToken, userId)
                }

                // The server time (local clock minus its offset) plus 30000 ms goes to the expiry
                // check, so a token expiring within the next 30 s counts as expired.
                val serverTime = clock.currentTimeMillis() - serverTimeSync.offsetMillis()
                // For example, with a local clock of 1,000,000 ms and an offset of 2,000 ms,
                // serverTime is 998,000 and the token is checked against 1,028,000.
                val jwtExpired = jwtHelper.isExpired(currentToken, serverTime + 30000)

                if (jwtExpired) {
                    return refreshAndCall(currentToken, userId)
                }

                // The first attempt sends the current token through ProceedApiCallOne.
                val result = callApi { ProceedApiCallOne(step, repository, currentToken, userId)() }

                // The server rejected the token: refresh it and call again.
                if (result.errorOrNull() is NotAuthorizedException) {
                    return refreshAndCall(currentToken, userId)
                }

                // Any other failure is returned unchanged, without a refresh.
                return result
            }
        }

        private suspend fun refreshAndCall(
            currentToken: String?,
            userId: String
        ): Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>> {
            with(repository) {
                // The old token, which may be null, goes to refreshAccessToken while the lock is
                // held.
                val refreshResult = lock.withLock { refreshAccessToken(currentToken) }

                return try {
                    // A successful refresh value is cast to String; a failed refresh returns its
                    // error and no request is made.
                    val newToken = when (refreshResult) {
                        is Result2.Success -> refreshResult.value as String
                        is Result2.Failure -> return Result2.failure(refreshResult.error)
                    }

                    // This second attempt uses the new token, and a NotAuthorizedException here is
                    // returned rather than refreshed again.
                    callApi { ProceedApiCallTwo(step, repository, newToken, userId)() }
                } catch (e: BackendException) {
                    Result2.failure(e)
                }
            }
        }

        private suspend fun callApi(
            proceedApiCall: suspend () -> Any?
        ): Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>> {
            with(repository) {
                // The step runs on ioContext, and whatever it returns is cast to Result2.
                val result = withContext(ioContext) { proceedApiCall() } as Result2<*>

                // Optional artificial delay configured through the feature registry
                val simulatedNetworkDelay = featuresRegistry.get().getFeatureLiveData().value
                // The delay comes after the request has finished and before mapping, so it
                // lengthens every path through this method.
                if (simulatedNetworkDelay.isEnabled) {
                    logDispatcher.log(
                        Logger2.LogLevel.WARN,
                        "Network Delay",
                        "Delay added to network request. Not expected in production unless you are a powerful QA.",
                        mapOf("delay" to simulatedNetworkDelay.millis)
                    )
                    delay(simulatedNetworkDelay.millis)
                }

                val mappedResult: Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>> = try {
                    // A List goes to mapVoucherList, an ApiVoucherResponse to mapVoucherResponse,
                    // and any other value is cast directly. A mapping exception is tracked as
                    // fatal and rethrown, then caught below and turned into a failure.
                    when (result) {
                        is Result2.Success -> {
                            val data = result.value
                            val mappedData = try {
                                @Suppress("UNCHECKED_CAST")
                                when (data) {
                                    is List<*> -> dataMapper.mapVoucherList(data)
                                    is ApiVoucherResponse -> dataMapper.mapVoucherResponse(data)
                                    else -> data
                                } as Pair<VoucherFeatureAvailability, List<VoucherInfo>>
                            } catch (e: Exception) {
                                errorsDispatcher.trackFatal(FatalError.FailedToMapApiModel("ApiVouchers", e))
                                throw e
                            }
                            Result2.Success(mappedData)
                        }
                        is Result2.Failure -> Result2.failure(result.error)
                    }
                } catch (e: Exception) {
                    Result2.failure(e)
                }

                val finalResult: Result2<Pair<VoucherFeatureAvailability, List<VoucherInfo>>> = try {
                    when (mappedResult) {
                        is Result2.Success -> Result2.Success(mappedResult.value)
                        is Result2.Failure -> {
                            val error = mappedResult.error as Exception
                            // JSON syntax errors are also tracked as fatal parse errors, and every
                            // failure is then passed through backendErrorMapper.
                            if (error is JsonSyntaxException) {
                                errorsDispatcher.trackFatal(FatalError.FailedToParseApiModel("ApiVouchers", error))
                            }
                            Result2.failure(backendErrorMapper.map(error))
                        }
                    }
                } catch (e: BackendException) {
                    // A BackendException thrown while mapping the error becomes a failure result.
                    Result2.failure(e)
                }

                // The listener receives every outcome, success or failure, before it is returned.
                apiResultListener.onResult(finalResult)
                return finalResult
            }
        }
    }

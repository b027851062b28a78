/*
 * Wraps one rider API call in token handling, result mapping and error reporting. It rejects the
 * call when no user is signed in, reads the access token under the repository lock, and runs
 * ProceedApiCallFirstContinuation on the IO context while that token is still valid. The raw
 * result is mapped to payment profiles, failures become BackendException results, and the outcome
 * goes to the network state keeper. A missing, near-expiry or rejected token leads to a refresh
 * under the same lock and one more call through ProceedApiCallSecondContinuation, whose result is
 * returned without another retry.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import config.BooleanValue
import app.feature.config.BooleanValuesKt
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.model.PaymentProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.network.callbacks.Logger2
import app.result.Result2
import app.dispatch2.UiHelpers

// Runs an API call with the stored access token. A missing, soon-expiring or
// rejected token is refreshed under the lock and the call is made once more.
class HandleApiCallContinuation17(
    private val backend: RiderBackendRepository,
    private val apiCall: BooleanFlagApiCall,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The return type is Any? to fit the suspend function interface, but every return statement
     * below yields a Result2.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val user: Any? = backend.authenticationData.currentUser()
        // With no signed-in user the call is never made, no token is read or refreshed, and only a
        // non-fatal error is reported.
        if (user == null) {
            val notAuth: Throwable = NotAuthorizedException
            val failure1 = Result2.failure(notAuth)
            backend.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return failure1
        }
        val emailOrDefault: String? = backend.authenticationData.getEmail()
        val email1: String
        // A null e-mail is replaced by the literal "noemail", so both continuations always receive
        // a non-null String.
        if (emailOrDefault == null) {
            email1 = "noemail"
        } else {
            email1 = emailOrDefault
        }
        val lock1 = backend.lock
        var token: String? = null
        // The token is read while holding the same lock that guards refreshToken below, so this
        // read is serialized with that refresh.
        lock1.lock()
        try {
            token = backend.authenticationData.accessToken()
        } finally {
            lock1.unlock(null)
        }
        // A null token skips the first call and goes straight to the refresh.
        if (token != null) {
            val skew: Long = backend.clock.currentTimeMillis()
            val serverDelta: Long = backend.serverTimeSync.offsetMillis()
            // A token that expires within the next 30 seconds counts as expired.
            val tokenMillis: Long = skew - serverDelta + 30000L
            // Worked example: a clock of 1,000,000 ms and an offset of 2,000 ms give 1,028,000 ms,
            // the instant passed to isExpired.
            val expired1: Boolean = backend.jwtHelper.isExpired(token, tokenMillis)
            if (!expired1) {
                val apiInv1 = ProceedApiCallFirstContinuation(apiCall, backend, token, email1)
                // The call runs on the repository's IO context and returns an untyped value, which
                // is cast to Result2 only after the optional delay below.
                val apiCall1 = withContext(backend.ioCoroutineContext, apiInv1)
                val delayFlag = backend.featuresRegistry.get().networkDelay()
                val delayValue = delayFlag.currentValue()
                val delay1 = delayValue as BooleanValue.Milliseconds
                // When the network-delay flag is enabled, a WARN entry carrying the delay is
                // logged and the coroutine suspends that many milliseconds after the response
                // arrives, before it is handled.
                if (BooleanValuesKt.isEnabled(delay1)) {
                    val logger1: Logger2 = backend.logDispatcher
                    val lvl1 = Logger2.LogLevel.WARN
                    val msg1 = "Network Delay"
                    val desc1 = "Delay added to network request. Not expected in production unless you are a powerful QA."
                    val attrs1: Map<String, Any> = mapOf("delay" to delay1.millis)
                    logger1.log(lvl1, msg1, desc1, attrs1)
                    delay(delay1.millis)
                }
                val res1 = apiCall1 as Result2<*>
                val mapped1: Result2<List<PaymentProfile>> = try {
                    // Success values are mapped by shape: a List through mapList, a single
                    // ApiModelBase through mapModel, anything else unchanged; the outcome must
                    // then pass the cast to List.
                    if (res1 is Result2.Success<*>) {
                        val v1: Any? = res1.value
                        try {
                            val mappedV1: Any? =
                                if (v1 is List<*>) {
                                    backend.apiModelMapper.mapList(v1)
                                } else {
                                    if (v1 is ApiModelBase) {
                                        backend.apiModelMapper.mapModel(v1)
                                    } else {
                                        v1
                                    }
                                }

                            Result2.Success(mappedV1 as List<PaymentProfile>)
                        } catch (e0: Exception) {
                            // A mapping or cast failure is reported as FailedToMapApiModel and
                            // rethrown, so the outer catch turns it into a failure result.
                            val cause2 = e0
                            var fatal: FatalError = FatalError.FailedToMapApiModel("List", cause2)
                            backend.errorsDispatcher.reportFatal(fatal)
                            throw cause2
                        }
                    } else {
                        // A failed call keeps its original error here; translation into a
                        // BackendException happens in the next step.
                        Result2.failure((res1 as Result2.Failure).error)
                    }
                } catch (e0: Exception) {
                    Result2.failure(e0)
                }
                val mapped2: Result2<List<PaymentProfile>> = try {
                    if (mapped1 is Result2.Success) {
                        Result2.Success(mapped1.value)
                    } else {
                        val err1 = (mapped1 as Result2.Failure).error as Exception
                        // JSON syntax errors are also reported as FailedToParseApiModel before
                        // every error, of any type, is translated by exceptionsMapper.
                        if (err1 is JsonSyntaxException) {
                            var fatal: FatalError = FatalError.FailedToParseApiModel("List", err1)
                            backend.errorsDispatcher.reportFatal(fatal)
                        }
                        val mappedEx1: BackendException = backend.exceptionsMapper.map(err1)
                        Result2.failure(mappedEx1)
                    }
                }
                catch (e1: BackendException) {
                    // A BackendException thrown during translation still ends as a failure result
                    // instead of propagating.
                    val cause2 = e1
                    Result2.failure(cause2)
                }
                // The keeper sees every first-attempt outcome, including a NotAuthorizedException
                // that goes on to trigger the refresh.
                backend.networkStateKeeper.update(mapped2)
                // A rejected token falls through to the refresh below.
                if (UiHelpers.errorOrNull(mapped2) !is NotAuthorizedException) return mapped2
            }
        }
        // Reached for a null token, a token within 30 seconds of expiry, or a call rejected with
        // NotAuthorizedException; refreshToken receives the old token, which may be null.
        lock1.lock()
        val rt: Result2<String> = try {
            RiderBackendRepository.refreshToken(backend, token)
        } finally {
            lock1.unlock(null)
        }
        try {
            // A failed refresh returns its error without a second call and without updating the
            // network state keeper.
            if (rt is Result2.Failure) {
                return Result2.failure(rt.error)
            }
            // Any BackendException thrown from here to the end of this block is returned as a
            // failure by the final catch.
            val newToken: String = ((rt as Result2.Success<*>).value as String)
            val token1 = newToken
            val apiInv2 = ProceedApiCallSecondContinuation(apiCall, backend, token1, email1)
            // The second call repeats the first path's delay, mapping and translation, and its
            // result is returned even if it is NotAuthorizedException again, so at most one
            // refresh happens per invocation.
            val apiCall2 = withContext(backend.ioCoroutineContext, apiInv2)
            val delayFlag2 = backend.featuresRegistry.get().networkDelay()
            val delayValue2 = delayFlag2.currentValue()
            val delay2 = delayValue2 as BooleanValue.Milliseconds
            if (BooleanValuesKt.isEnabled(delay2)) {
                val logger2: Logger2 = backend.logDispatcher
                val lvl2 = Logger2.LogLevel.WARN
                val msg2 = "Network Delay"
                val desc2 = "Delay added to network request. Not expected in production unless you are a powerful QA."
                val attrs2: Map<String, Any> = mapOf("delay" to delay2.millis)
                logger2.log(lvl2, msg2, desc2, attrs2)
                delay(delay2.millis)
            }
            val res2 = apiCall2 as Result2<*>
            val mapped3: Result2<List<PaymentProfile>> = try {
                if (res2 is Result2.Success<*>) {
                    val v2: Any? = res2.value
                    try {
                        val mappedV2: Any? =
                            if (v2 is List<*>) {
                                backend.apiModelMapper.mapList(v2)
                            } else {
                                if (v2 is ApiModelBase) {
                                    backend.apiModelMapper.mapModel(v2)
                                } else {
                                    v2
                                }
                            }

                        Result2.Success(mappedV2 as List<PaymentProfile>)
                    } catch (e3: Exception) {
                        var fatal: FatalError = FatalError.FailedToMapApiModel("List", e3)
                        backend.errorsDispatcher.reportFatal(fatal)
                        throw e3
                    }
                } else {
                    Result2.failure((res2 as Result2.Failure).error)
                }
            } catch (e3: Exception) {
                Result2.failure(e3)
            }
            val mapped4: Result2<List<PaymentProfile>> = try {
                if (mapped3 is Result2.Success) {
                    Result2.Success(mapped3.value)
                } else {
                    val err2 = (mapped3 as Result2.Failure).error as Exception
                    if (err2 is JsonSyntaxException) {
                        var fatal: FatalError = FatalError.FailedToParseApiModel("List", err2)
                        backend.errorsDispatcher.reportFatal(fatal)
                    }
                    val mappedEx2: BackendException = backend.exceptionsMapper.map(err2)
                    Result2.failure(mappedEx2)
                }
            }
            catch (e4: BackendException) {
                Result2.failure(e4)
            }
            // When a refresh followed a rejected call, the keeper receives both outcomes in order.
            backend.networkStateKeeper.update(mapped4)
            return mapped4
        }
        catch (e2: BackendException) {
            val cause3 = e2
            return Result2.failure(cause3)
        }
    }
}

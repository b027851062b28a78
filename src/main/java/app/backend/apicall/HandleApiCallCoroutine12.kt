/*
 * Runs one API call that returns a BrainTreeInitSetup, with at most one token refresh and retry.
 * It first requires a session, then reads the stored access token under the backend lock and
 * treats a missing or nearly expired token as absent. With a usable token it runs the call once
 * and returns the result unless its error is a NotAuthorizedException. Otherwise, or when no
 * usable token exists, it refreshes the token under the same lock and repeats the call with the
 * new token, returning that result whatever it is. Each attempt goes through the same steps: the
 * call, an optional developer delay, model mapping, error mapping and an observer notification.
 */
package app.backend.apicall

import app.logging.Logger
import app.networkdelay.isEnabled
import app.result.Result2
import app.resultext.errorOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.model.BrainTreeInitSetup
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun handleApiCallCoroutine12(backend: VoiRetrofitBackend, proceedCall: BraintreeInitCall): Result2<BrainTreeInitSetup> {
    // Without a session there is nothing to refresh, so the call fails before any network work,
    // and the missing session is reported as a non-fatal error.
    if (backend.authenticationData.session == null) {
        backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // The email is forwarded to the call, and "noemail" is sent when none is stored.
    val email: String = backend.authenticationData.email ?: "noemail"
    // The token is read under backend.lock, the same lock that guards the refresh below, so this
    // read cannot overlap a refresh.
    val token: String? = backend.lock.withLock { backend.authenticationData.getAccessToken() }
    val validToken: String? = if (token != null) {
        // The server time (local clock minus its offset) plus a 30,000 ms margin is passed to
        // isExpired, so a token expiring within the next 30 s counts as expired.
        val clockSkew: Long = backend.clock.currentTimeMillis().minus(backend.serverTimeSync.offsetMillis()).plus(30000L)
        if (backend.jwtHelper.isExpired(token, clockSkew)) null else token
    } else {
        null
    }
    if (validToken != null) {
        // Only the call itself runs on backend.callContext, and the function continues on the
        // caller's context afterwards.
        val proceedApiCall: Result2<*> = withContext(backend.callContext) {
            ProceedApiCallFirst(proceedCall, backend, validToken, email).run()
        }
        // The developer setting is read after the response arrives, so when enabled the delay is
        // added on top of the real response time.
        val networkDelay = backend.developerSettings.get().networkDelay.value
        if (networkDelay.isEnabled()) {
            backend.logger.log(
                Logger.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            delay(networkDelay.millis)
        }
        val mappedResult: Result2<BrainTreeInitSetup> = try {
            when (proceedApiCall) {
                is Result2.Success -> try {
                    // Lists go through mapList and single ApiModel values through map. Any other
                    // value is passed on unchanged before the cast to BrainTreeInitSetup.
                    val model = when (val value = proceedApiCall.value) {
                        is List<*> -> backend.apiModelMapper.mapList(value)
                        is ApiModel -> backend.apiModelMapper.map(value)
                        else -> value
                    }
                    Result2.Success(model as BrainTreeInitSetup)
                } catch (e: Exception) {
                    backend.errorsDispatcher.report(FatalError.FailedToMapApiModel("BrainTreeInitSetupResponse", e))
                    // Rethrowing after the report hands the exception to the outer catch, which
                    // turns it into a failure, so a mapping or cast error does not escape the
                    // function.
                    throw e
                }
                is Result2.Failure -> Result2.failure(proceedApiCall.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
        val result: Result2<BrainTreeInitSetup> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.Success(mappedResult.value)
                is Result2.Failure -> {
                    val typedError = mappedResult.error as Exception
                    // Only JSON syntax errors are reported as parse failures. Every failure,
                    // whether reported or not, is then translated by exceptionsMapper.
                    if (typedError is JsonSyntaxException) {
                        backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("BrainTreeInitSetupResponse", typedError))
                    }
                    Result2.failure(backend.exceptionsMapper.map(typedError))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        // The observer sees every first-attempt result, including an unauthorized one that leads
        // to the retry below.
        backend.apiResultObserver.onResult(result)
        // An unauthorized response falls through to a token refresh and a second attempt
        if (result.errorOrNull() !is NotAuthorizedException) {
            return result
        }
    }
    // The old token is passed to refreshToken and may be null here when nothing was stored.
    val refreshResult = backend.lock.withLock { backend.refreshToken(token) }
    return try {
        val newToken: String = when (refreshResult) {
            is Result2.Success -> refreshResult.value
            is Result2.Failure -> return Result2.failure(refreshResult.error)
        }
        val proceedApiCall: Result2<*> = withContext(backend.callContext) {
            // The second attempt uses the refreshed token and is never retried, even if it is
            // unauthorized again.
            ProceedApiCallSecond(proceedCall, backend, newToken, email).run()
        }
        val networkDelay = backend.developerSettings.get().networkDelay.value
        if (networkDelay.isEnabled()) {
            backend.logger.log(
                Logger.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to networkDelay.millis)
            )
            delay(networkDelay.millis)
        }
        // The mapping, reporting and error translation here match the first attempt exactly.
        val mappedResult: Result2<BrainTreeInitSetup> = try {
            when (proceedApiCall) {
                is Result2.Success -> try {
                    val model = when (val value = proceedApiCall.value) {
                        is List<*> -> backend.apiModelMapper.mapList(value)
                        is ApiModel -> backend.apiModelMapper.map(value)
                        else -> value
                    }
                    Result2.Success(model as BrainTreeInitSetup)
                } catch (e: Exception) {
                    backend.errorsDispatcher.report(FatalError.FailedToMapApiModel("BrainTreeInitSetupResponse", e))
                    throw e
                }
                is Result2.Failure -> Result2.failure(proceedApiCall.error)
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }
        val result: Result2<BrainTreeInitSetup> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.Success(mappedResult.value)
                is Result2.Failure -> {
                    val typedError = mappedResult.error as Exception
                    if (typedError is JsonSyntaxException) {
                        backend.errorsDispatcher.report(FatalError.FailedToParseApiModel("BrainTreeInitSetupResponse", typedError))
                    }
                    Result2.failure(backend.exceptionsMapper.map(typedError))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        // The observer is notified once per attempt, so a call that needs a refresh produces two
        // notifications.
        backend.apiResultObserver.onResult(result)
        result
    } catch (e: BackendException) {
        Result2.failure(e)
    }
}

/*
 * Runs one authenticated backend call and returns its response as an OysterDocument result. invoke
 * checks the auth state, uses the stored token unless it is close to expiry, and otherwise
 * refreshes the token under the backend lock and calls once more. A call that fails as
 * unauthorized with a valid token also leads to one refresh and retry. proceedApiCall runs the
 * call on the IO context and can add a configured delay. mapAndReport turns the raw model into a
 * document, reports mapping and parse errors, maps failures and tracks each outcome.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.oyster.OysterDocument
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import app.network.callbacks.LogLevel
import app.result.Result2
import app.feature.config.Milliseconds
import app.feature.config.isNonZero
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

class HandleApiCallCoroutine16(
    private val backend: VoiRetrofitBackend,
    private val apiCall: ApiComposeFunction) {

    suspend operator fun invoke(): Result2<OysterDocument> {
        // Without an auth state, no call or refresh is tried; the failure is reported and returned
        // at once.
        if (backend.authenticationData.getAuthState() == null) {
            backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)

            return Result2.failure(NotAuthorizedException)
        }

        // A missing email does not stop the call; the fallback literal is passed to apiCall
        // instead.
        val email = backend.authenticationData.getEmail() ?: "noemail"
        val token = backend.lock.withLock { backend.authenticationData.getToken() }

        if (token != null) {
            // Local time is shifted by the server offset, so expiry is judged on the server's
            // clock. With the 30 s buffer, a token that expires 20 s from now counts as expired
            // and goes to refresh.
            val now = backend.clock.currentTimeMillis() - backend.serverTimeSync.getOffset()
            val expirationBuffer = 30.seconds.inWholeMilliseconds

            if (!backend.jwtHelper.isExpired(token, now + expirationBuffer)) {
                val result1 = proceedApiCall(email, token)
                val chain = mapAndReport(result1)

                // An unauthorized response falls through to a token refresh.
                if ((chain as? Result2.Failure)?.error !is NotAuthorizedException) return chain
            }
        }

        // The refresh uses the same lock as the token read, so refreshes and token reads run one
        // at a time. The old token, which may be null, is handed over.
        val result2 = backend.lock.withLock { backend.refreshAccessToken(token) }

        return try {
            when (result2) {
                is Result2.Failure -> Result2.failure(result2.error)
                is Result2.Success -> {
                    val token2 = result2.value
                    val result3 = proceedApiCall(email, token2)

                    mapAndReport(result3)
                } }
        } catch (ex: BackendException) {
            Result2.failure(ex)
        } }

    private suspend fun proceedApiCall(email: String, token: String): Result2<Any?> {
        val response = withContext(backend.ioCoroutineContext) { apiCall(backend.riderApi, token, email) }
        // The delay is applied after the response has arrived, so it adds latency without changing
        // the result.
        val delay: Milliseconds = backend.featuresRegistry.get().networkDelay.value

        if (delay.isNonZero()) {
            backend.logDispatcher.log(LogLevel.WARN, "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delay.value))

            kotlinx.coroutines.delay(delay.value)
        }

        return response
    }

    private suspend fun mapAndReport(result: Result2<Any?>): Result2<OysterDocument> {
        val mappedResult: Result2<OysterDocument> = try {
            when (result) {
                is Result2.Failure -> Result2.failure(result.error)

                is Result2.Success -> {
                    val document = try {
                        // Lists go through resolveAll, ApiModelBase through mapResponse, and any
                        // other value is cast as it is. A value that is not an OysterDocument is
                        // reported as a mapping failure, rethrown and caught below as a failure.
                        when (val model = result.value) {
                            is List<*> -> backend.jsonMapper.resolveAll(model)
                            is ApiModelBase -> backend.jsonMapper.mapResponse(model)
                            else -> model
                        } as OysterDocument
                    } catch (ex: Exception) {
                        backend.errorsDispatcher.report(FatalError.FailedToMapApiModel(
                            OysterDocument::class.java.simpleName, ex))
                        throw ex
                    }

                    Result2.success(document)
                }
            }
        } catch (ex: Exception) {
            Result2.failure(ex)
        }

        val chain: Result2<OysterDocument> = try {
            when (mappedResult) {
                is Result2.Success -> Result2.success(mappedResult.value)

                is Result2.Failure -> {
                    val error = mappedResult.error as Exception

                    // Only JSON syntax errors get the extra parse report; every failure then
                    // passes through exceptionsMapper.
                    if (error is JsonSyntaxException) {
                        backend.errorsDispatcher.report(FatalError.FailedToParseApiModel(
                            OysterDocument::class.java.simpleName, error))
                    }

                    Result2.failure(backend.exceptionsMapper.map(error))
                }
            }
        } catch (ex: BackendException) {
            Result2.failure(ex)
        }

        // Success and failure are both tracked before returning.
        backend.resultTracker.track(chain)

        return chain } }

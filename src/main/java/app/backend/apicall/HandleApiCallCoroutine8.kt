/*
 * Runs one authenticated backend call for the signed-in user and turns its raw response into a
 * Result2 of String. invoke reads the token under repository.lock and, if the token is present and
 * not near expiry, makes the call with it. If the token is missing or near expiry, or the first
 * call fails with NotAuthorizedException, it refreshes the token under the same lock and calls
 * once more. Each attempt runs on the IO context, may wait for the configured network delay, and
 * goes through y, which maps the model, turns errors into backend exceptions through x and updates
 * networkStateKeeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import config.FeatureValue
import config.isEnabled
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.LogDispatcher
import app.result.Result2
import resultext.getErrorOrNull

class HandleApiCallCoroutine8(
    private val repository: RiderBackendRepository,
    private val apiCall: ApiCallWrapper,
) {
    /**
     * At most two network attempts are made; the first result leaves through the return inside
     * let, so the refresh path runs only when the first attempt is skipped or ends in
     * NotAuthorizedException.
     */
    suspend operator fun invoke(): Result2<*> {
        return if (repository.authenticationData.currentUser() != null) {
            // "noemail" is passed to the call when the user has no email.
            val email = repository.authenticationData.email ?: "noemail"

            // Ensure only one API call is running the token retrieval.
            val token = repository.lock.withLock {
                repository.authenticationData.token()
            }

            // Turns a failed response into a backend exception
            val x: (Exception) -> Result2<Nothing> =
                { exception ->
                    if (exception is JsonSyntaxException) {
                        // A JSON parse error is reported as fatal before it is mapped; the
                        // exception itself still goes through exceptionsMapper and comes back as a
                        // failure.
                        val fatalError = FatalError.FailedToParseApiModel("String", exception)
                        repository.errorsDispatcher.reportFatal(fatalError)
                    }
                    val resultException = repository.exceptionsMapper.map(exception)
                    Result2.failure(resultException)
                }

            // Maps the response model and reports the outcome to the network state keeper
            val y: suspend (Result2<Any?>) -> Result2<String> = { result ->
                val mapped: Result2<String> = try {
                    when (result) {
                        is Result2.Success -> {
                            val model = result.value
                            // A List goes through mapList, an ApiListModel through mapModel, and
                            // anything else is used as it is; the result must be a String, or the
                            // cast throws.
                            val mappedModel = try {
                                when (model) {
                                    is List<*> -> repository.sessionStore.mapList(model)
                                    is ApiListModel -> repository.sessionStore.mapModel(model)
                                    else -> model
                                } as String
                            } catch (e: Exception) {
                                // Mapping or cast errors are reported as fatal, then rethrown so
                                // the outer catch turns them into a failure.
                                val fatalError = FatalError.FailedToMapApiModel("String", e)
                                repository.errorsDispatcher.reportFatal(fatalError)
                                throw e
                            }
                            Result2.success(mappedModel)
                        }

                        is Result2.Failure -> Result2.failure(result.error)
                    }
                } catch (e: Exception) {
                    Result2.failure(e)
                }

                val handled: Result2<String> = try {
                    // Failures from the call and from mapping both pass through x, so the caller
                    // receives the exception produced by exceptionsMapper.
                    when (mapped) {
                        is Result2.Success -> Result2.success(mapped.value)
                        is Result2.Failure -> x(mapped.error)
                    }
                } catch (e: BackendException) {
                    // A BackendException thrown while handling the failure is returned as the
                    // failure instead of propagating.
                    Result2.failure(e)
                }
                repository.networkStateKeeper.update(handled)
                handled
            }

            // Once signed in user matches:
            // - try API request with current token
            // - refresh the token and try again if the attempt fails
            // The token is treated as expired 30 seconds early.
            if (token != null &&
                !repository.jwtHelper.isExpired(
                    token = token,
                    currentTimeMillis =
                    repository.clock.currentTimeMillis() - repository.serverTimeSync.timeOffset() + 30_000,
                )
            ) {
                // The time given to isExpired is the clock minus the server offset plus 30,000 ms;
                // with the clock at 1,000,000 and an offset of 2,000, the token is checked at
                // 1,028,000.
                val result =
                    withContext(repository.ioCoroutineContext) {
                        ProceedApiCallFirst(apiCall, repository, token, email)()
                    }

                // The delay feature value is cast to Milliseconds; when it is enabled, a warning
                // is logged and the call waits that long after the response arrives.
                val networkDelay = repository.featuresRegistry.get().networkDelay().value() as FeatureValue.Milliseconds
                if (isEnabled(networkDelay)) {
                    repository.logDispatcher.log(LogDispatcher.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to networkDelay.millis))
                    delay(networkDelay.millis)
                }

                // A NotAuthorizedException result is dropped here so control falls through to the
                // token refresh; any other result, success or failure, is returned.
                y(result)
                    .takeUnless { result -> result.getErrorOrNull() is NotAuthorizedException }
                    ?.let { result ->
                        return result
                    }
            }

            val refreshResult =
                repository.lock.withLock {
                    // This is also reached when the token is null or near expiry; the refresh runs
                    // under the same lock as the token read above.
                    repository.refreshToken(token)
                }

            // A failed token refresh is returned as is
            try {
                when (refreshResult) {
                    is Result2.Success -> {
                        val refreshedToken: String = refreshResult.value

                        val secondResult =
                            withContext(repository.ioCoroutineContext) {
                                // The second attempt uses the refreshed token; its result,
                                // including another NotAuthorizedException, is returned without a
                                // further retry.
                                ProceedApiCallSecond(apiCall, repository, refreshedToken, email)()
                            }

                        val networkDelay = repository.featuresRegistry.get().networkDelay().value() as FeatureValue.Milliseconds
                        if (isEnabled(networkDelay)) {
                            repository.logDispatcher.log(LogDispatcher.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", mapOf("delay" to networkDelay.millis))
                            delay(networkDelay.millis)
                        }

                        y(secondResult)
                    }

                    is Result2.Failure -> Result2.failure(refreshResult.error)
                }
            } catch (e: BackendException) {
                Result2.failure(e)
            }
        } else {
            // With no current user, no request is made; the call fails with NotAuthorizedException
            // and is reported as a non-fatal error.
            val result = Result2.failure(NotAuthorizedException)

            repository.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)

            result
        }
    }
}

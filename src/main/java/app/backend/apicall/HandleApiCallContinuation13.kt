/*
 * Runs one authenticated rider backend call and turns its raw result into a Result2 of parking
 * suggestions. invoke checks the session and reads the access token under the repository lock. If
 * the token is present and not about to expire, it calls proceed, which runs the request, applies
 * an optional delay, maps the value through mapApiResult and then wrapError, and records the
 * outcome in networkStateKeeper. A missing, expiring or rejected token leads to one refresh under
 * the lock and a single repeat of those steps with the new token.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.dispatch2.UiHelpers
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

class HandleApiCallContinuation13(
        private val repo: RiderBackendRepository,
        private val apiCall: ApiCallFunction7,
) {
        /**
         * Waits only when the feature value, read as milliseconds, is true through asBoolean; a
         * value of another type fails the cast and throws.
         */
        private suspend fun applyNetworkDelay() {
                val delayMs = (repo.featuresRegistry.get().getDelayFeature().value as FeatureRegistry.Milliseconds).millis
                if (FeatureRegistry.Milliseconds(delayMs).asBoolean) {
                        repo.logDispatcher.log(
                                Logger2.LogLevel.WARN,
                                "Network Delay",
                                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                                mapOf("delay" to delayMs)
                        )
                        delay(delayMs)
                }
        }
        /**
         * Leaves successes untouched and routes every failure through exceptionsMapper; a
         * BackendException thrown while doing so becomes the failure instead.
         */
        private fun wrapError(result: Result2<Any?>): Result2<Any?> =
                try {
                        when (result) {
                                is Result2.Success -> result
                                is Result2.Failure -> {
                                        val error = result.error
                                        if (error is JsonSyntaxException) {
                                                // Malformed JSON is also reported as a fatal parse
                                                // error before the failure is mapped.
                                                repo.errorsDispatcher.report(FatalError.FailedToParseApiModel("ApiParkingSuggestionsResponse", error))
                                        }
                                        Result2.Failure(repo.exceptionsMapper.map(error))
                                }
                        }
                } catch (e: BackendException) {
                        Result2.Failure(e)
                } as Result2<Any?>

        /**
         * Failures keep their error. Success values are resolved through sessionStore by shape: a
         * plain List via resolveAll, an ApiListModel via mapResponse, anything else unchanged.
         */
        private suspend fun mapApiResult(result: Result2<Any?>): Result2<Any?> =
                when (result) {
                        is Result2.Failure -> Result2.Failure(result.error)
                        is Result2.Success -> {
                                val value = result.value
                                try {
                                        val mapped = when (value) {
                                                is List<*> -> {
                                                        @Suppress("UNCHECKED_CAST")
                                                        repo.sessionStore.resolveAll(value as List<ApiDescriptionElement>)
                                                }
                                                is ApiListModel<*> -> {
                                                        @Suppress("UNCHECKED_CAST")
                                                        repo.sessionStore.mapResponse(value as ApiListModel<out ApiDescriptionElement>)
                                                }
                                                else -> value
                                        }
                                        // At run time the cast only checks for a List, so a
                                        // non-list value throws here and the catch below reports
                                        // it as a fatal mapping error.
                                        @Suppress("UNCHECKED_CAST")
                                        Result2.Success(mapped as List<DestinationSuggestionsManager.DestinationSuggestion.ParkingSuggestion>)
                                } catch (e: Exception) {
                                        repo.errorsDispatcher.report(FatalError.FailedToMapApiModel("ApiParkingSuggestionsResponse", e))
                                        Result2.Failure(e)
                                }
                        }
                } as Result2<Any?>

        /**
         * Returns null when the server rejected the token, so invoke knows to refresh; any other
         * outcome, success or failure, is final.
         */
        private suspend fun proceed(token: String, email: String?): Result2<Any?>? {
                // Only the request runs on the IO context; delay, mapping and state updates run on
                // the caller's context.
                val apiResult = withContext(repo.ioCoroutineContext) {
                        apiCall(repo.riderApi, token, email)
                }
                applyNetworkDelay()
                val result = wrapError(mapApiResult(apiResult))
                // Stored before the rejection check, so a rejected first attempt still reaches
                // networkStateKeeper.
                repo.networkStateKeeper.update(result)
                // A rejected token falls through to the refresh path
                val shouldContinue = UiHelpers.getErrorOrNull(result) is NotAuthorizedException
                return if (shouldContinue) null else result
        }

        suspend operator fun invoke(): Any? {
                // A null hasSession() counts as no session, so the call fails without reading the
                // token.
                if (repo.authenticationData.hasSession() != true) {
                        repo.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
                        return Result2.Failure(NotAuthorizedException)
                }
                val email = repo.authenticationData.getEmail() ?: "noemail"

                // The lock is held only to read the token and is released before the request, so
                // the refresh below takes it again separately.
                repo.lock.withLock {
                        repo.authenticationData.getAccessToken()
                }.let { token ->
                        val isTokenExpired = if (token != null) {
                                // Expiry is judged 30 seconds ahead of the server-adjusted clock:
                                // with a local time of 1,000,000 ms and an offset of 5,000 ms, the
                                // check time is 1,000,000 - 5,000 + 30,000 = 1,025,000.
                                val expirationCheckTime = repo.clock.currentTimeMillis() - repo.serverTimeSync.getOffsetMillis() + 30.seconds.inWholeMilliseconds
                                repo.jwtHelper.isExpired(token, expirationCheckTime)
                        } else false

                        // A null token skips the expiry check and goes straight to the refresh.
                        if (isTokenExpired.not() &&
                                token != null
                        ) {
                                proceed(token, email)?.let { return it }
                        }

                        // Missing, expired or rejected token: refresh it and retry once
                        return repo.lock.withLock {
                                // Passes the old token, which may be null, to the refresh while
                                // holding the lock.
                                repo.refreshAccessToken(token)
                        }.let { refreshResult ->
                                try {
                                        // A failed refresh is returned with its error and no
                                        // second request is made.
                                        when (refreshResult) {
                                                is Result2.Failure -> Result2.Failure(refreshResult.error)
                                                is Result2.Success -> {
                                                        val newToken = refreshResult.value
                                                        val firstResult = withContext(repo.ioCoroutineContext) {
                                                                apiCall(repo.riderApi, newToken, email)
                                                        }
                                                        applyNetworkDelay()
                                                        // The retry result is returned as is, even if the
                                                        // new token is rejected too.
                                                        wrapError(mapApiResult(firstResult)).also { mappedResult ->
                                                                repo.networkStateKeeper.update(mappedResult)
                                                        }
                                                }
                                        }
                                } catch (e: BackendException) {
                                        // A BackendException thrown anywhere in the retry branch
                                        // becomes a failure instead of escaping invoke.
                                        Result2.Failure(e)
                                }
                        } as Result2<Any?>
                }

        }
}

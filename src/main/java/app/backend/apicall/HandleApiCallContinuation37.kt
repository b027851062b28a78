/*
 * Wraps a rider backend call with authentication, token freshness and response mapping, and
 * returns the active rental as a domain result. It fails at once with NotAuthorizedException when
 * no user is signed in. Otherwise it reads the access token under the repository lock and checks
 * it against a clock adjusted by the server time offset. With a usable token, the supplied lambda
 * runs on the IO context, an optional configured delay follows, and finish maps and reports the
 * response. If no token was usable, or the call failed as unauthorized, the token is refreshed
 * under the same lock and the call runs once more.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.ActiveRental
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun <T> RiderBackendRepository.handleApiCall(proceedCall: ApiTokenLambda<T>): Result2<ActiveRental> {
    // Only proceed with the call if the user is authenticated.
    authenticationData.getUser() ?: run {
        // The failure is returned without contacting the server, after a non-fatal error is
        // dispatched.
        val authError = Result2.failure(NotAuthorizedException)
        errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        return authError
    }
    // A missing email is replaced by a placeholder, so the lambda always receives a non-null
    // string.
    val email = authenticationData.getEmail() ?: "noemail"
    // The token is read under the same lock that guards refreshing, so a read never overlaps a
    // refresh in progress.
    lock.withLock {
        authenticationData.getAccessToken()
    }.let { accessToken ->

        suspend fun await() {
            // The cast assumes the feature value is a Milliseconds setting; any other type throws
            // ClassCastException out of the call.
            val mh = featuresRegistry.get().h().a() as FeatureRegistry.Milliseconds
            val mil = mh.millis
            val orig = mh
            // The delay applies only when the setting converts to true; its millis are logged as a
            // warning first.
            if (asBoolean(orig)) {
                logDispatcher.log(
                    Logger2.LogLevel.WARN,
                    "Network Delay",
                    "Delay added to network request. Not expected in production unless you are a powerful QA.",
                    mapOf("delay" to mil)
                )
                delay(mil.toLong())
            }
        }
        suspend fun finish(response: Result2<T>): Result2<ActiveRental> {
            // Map the API model of a successful response to the domain model.
            val mapped: Result2<ActiveRental> = try {
                when (response) {
                    is Result2.Success -> {
                        val value = response.value
                        val mappedValue = try {
                            // Lists and ApiModel values go through the mapper, and any other value
                            // is cast directly; a cast or mapping failure is reported as fatal and
                            // rethrown.
                            when (value) {
                                is List<*> -> apiModelMapper.mapList(value)
                                is ApiModel -> apiModelMapper.map(value)
                                else -> value
                            } as ActiveRental
                        } catch (e: Exception) {
                            errorsDispatcher.dispatchFatal(
                                FatalError.FailedToMapApiModel(ActiveRentalApiModel::class.java.simpleName, e)
                            )
                            throw e
                        }
                        Result2.success(mappedValue)
                    }
                    is Result2.Failure -> Result2.failure(response.error)
                }
            } catch (e: Throwable) {
                // The exception rethrown by the mapping step lands here and becomes a failure;
                // non-Exception throwables propagate.
                if (e !is Exception) throw e
                Result2.failure(e)
            }
            // Convert errors to backend errors and report the outcome.
            val result: Result2<ActiveRental> = try {
                when (mapped) {
                    is Result2.Success -> Result2.success(mapped.value)
                    is Result2.Failure -> {
                        val error = mapped.error
                        // Malformed JSON is also reported as a fatal parse failure before the
                        // error is converted.
                        if (error is JsonSyntaxException) {
                            errorsDispatcher.dispatchFatal(
                                FatalError.FailedToParseApiModel(ActiveRentalApiModel::class.java.simpleName, error)
                            )
                        }
                        Result2.failure(errorMapper.toBackendException(error))
                    }
                }
            } catch (e: Throwable) {
                // Only BackendExceptions thrown while converting become failures; other throwables
                // propagate.
                if (e !is BackendException) throw e
                Result2.failure(e)
            }
            // Every outcome of finish, success or failure, is reported before it is returned.
            networkStateKeeper.report(result)
            return result
        }
        // Ensure the user has a valid access token that will not expire in the next 30 seconds.
        val validAccessToken = accessToken?.let { token ->
            val timeMillis = 30_000L
            // Example: now 1,000,000 ms with an offset of 2,000 ms gives 1,028,000, so a token
            // that isExpired judges expired at that instant triggers a refresh.
            val expirationTimeInMillis = clock.currentTimeMillis() - serverTimeSync.getOffsetMillis() + timeMillis
            token.takeUnless { jwtHelper.isExpired(token, expirationTimeInMillis) }
        }
        if (validAccessToken != null) {
            // Proceed with the API call and retrieve a potential error.
            val result = withContext(ioCoroutineContext) {
                proceedCall(riderApi, validAccessToken, email)
            }.let {
                // The configured delay runs after the response arrives and before it is mapped.
                await()
                finish(it)
            }

            // If there was no error related to authentication, return the result here.
            if (UiHelpers.getErrorOrNull(result) !is NotAuthorizedException) {
                return result
            }
        }

        // Refresh the access token to get a new one from the server before making the request.
        val refreshed = lock.withLock { refreshAccessToken(accessToken) }
        return try {
            val refreshedAccessToken = when (refreshed) {
                is Result2.Failure -> return Result2.failure(refreshed.error)
                is Result2.Success -> refreshed.value
            }

            // Proceed with the API call and return the result.
            withContext(ioCoroutineContext) {
                proceedCall(riderApi, refreshedAccessToken, email)
            }.let {
                await()
                finish(it)
            }
        } catch (e: Throwable) {
            // Only BackendExceptions thrown during the second call become failures; anything else
            // reaches the caller.
            if (e !is BackendException) throw e
            Result2.failure(e)
        }
    }
}

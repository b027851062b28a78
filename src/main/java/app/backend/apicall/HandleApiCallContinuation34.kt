/*
 * Performs an authenticated rider-API call that yields an ActiveRental, with at most one token
 * refresh and retry. invokeSuspend requires a signed-in user, reads the access token under the
 * repository lock and, if it is not near expiry, runs ProceedApiCallOne on the IO context. If the
 * token is missing or near expiry, or the first call ends in NotAuthorizedException,
 * refreshAndRetry refreshes the token under the same lock and runs ProceedApiCallTwo. Both paths
 * end in finish, which adds an optional feature-flag delay, maps the raw value, turns errors into
 * backend exceptions and logs the result.
 */
package app.backend.apicall

import app.feature.config.FeatureValue
import app.feature.config.isEnabled
import app.logging.AppLogger
import app.result.Result2
import app.results.errorOrNull
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.ActiveRental
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class HandleApiCallContinuation34(
    val repository: RiderBackendRepository,
    val uiHelpers: UiHelpers,
) {
    suspend fun invokeSuspend(): Result2<ActiveRental> {
        val email = if (repository.authenticationData.userId() != null) {
            // Falls back to a placeholder when the user has no email.
            repository.authenticationData.getEmail() ?: "noemail"
        } else {
            // Without a user id the call is never attempted; a non-fatal error is reported and the
            // result is an authorization failure.
            repository.errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return Result2.failure(NotAuthorizedException)
        }

        // The token is read under the same lock that guards refreshToken, so a read cannot
        // interleave with a refresh in progress.
        val token = repository.lock.withLock { repository.authenticationData.accessToken() }
        if (token != null) {
            // The expiry time passed is the local clock minus the server offset plus 30 000 ms.
            // For example, clock 1 000 000 and offset 2 000 give 1 028 000, so a token expiring
            // within 30 seconds is refreshed first.
            val isExpired = repository.jwtHelper.isExpired(token, repository.clock.currentTimeMillis() - repository.serverTimeSync.offsetMillis() + 30000L)
            if (!isExpired) {
                val outcome = withContext(repository.ioContext) {
                    ProceedApiCallOne(uiHelpers, repository, token, email).invoke()
                }
                val result = finish(outcome)
                // An unauthorized response refreshes the token and retries the call once.
                if (result.errorOrNull() !is NotAuthorizedException) {
                    return result
                }
            }
        }
        // Reached for a null token, a near-expiry token, or a first attempt that failed with
        // NotAuthorizedException; the old token, possibly null, is handed to refreshToken.
        return refreshAndRetry(token, email)
    }

    private suspend fun refreshAndRetry(token: String?, email: String): Result2<ActiveRental> {
        val refreshed = repository.lock.withLock { repository.refreshToken(token) }
        return try {
            // A failed refresh returns its error at once, without a second API call.
            val newToken = when (refreshed) {
                is Result2.Failure -> return Result2.failure(refreshed.error)
                is Result2.Success -> refreshed.value as String
            }
            // refresh successful, lets try the call again now
            val outcome = withContext(repository.ioContext) {
                ProceedApiCallTwo(uiHelpers, repository, newToken, email).invoke()
            }
            finish(outcome)
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun finish(outcome: Result2<Any?>): Result2<ActiveRental> {
        // The delay comes from a feature value and runs before mapping, so it applies to failed
        // outcomes as well as successful ones.
        val delayMillis = (repository.featureRegistry.get().networkDelay().current() as FeatureValue.LongValue).value
        if (isEnabled(FeatureValue.LongValue(delayMillis))) {
            repository.logger.log(
                AppLogger.Level.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis),
            )
            delay(delayMillis)
        }

        // Lists go through mapList, MappableApiModel values through map, and anything else passes
        // through unchanged. A mapping exception is reported as fatal, rethrown and then caught by
        // the outer catch as a failure.
        val mapped: Result2<ActiveRental> = try {
            when (outcome) {
                is Result2.Failure -> Result2.failure(outcome.error)
                is Result2.Success -> try {
                    val value = when (val v = outcome.value) {
                        is List<*> -> repository.dataMapper.mapList(v)
                        is MappableApiModel -> repository.dataMapper.map(v)
                        else -> v
                    }
                    Result2.success(value as ActiveRental)
                } catch (e: Exception) {
                    repository.errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel(ActiveRentalApiModel::class.java.simpleName, e))
                    throw e
                }
            }
        } catch (e: Exception) {
            Result2.failure(e)
        }

        // On failure, JSON syntax errors are also reported as fatal parse errors. Every error is
        // converted by exceptionMapper, and a BackendException thrown during conversion still
        // becomes a failure.
        val result: Result2<ActiveRental> = try {
            when (mapped) {
                is Result2.Success -> Result2.success(mapped.value)
                is Result2.Failure -> {
                    val error = mapped.error as Exception
                    if (error is JsonSyntaxException) {
                        repository.errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel(ActiveRentalApiModel::class.java.simpleName, error))
                    }
                    Result2.failure(repository.exceptionMapper.toBackendException(error))
                }
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
        // Both successes and failures are dispatched for logging before returning.
        repository.logDispatcher.dispatch(result)
        return result
    }
}

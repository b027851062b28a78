/*
 * Runs an authenticated rider API call with token handling. A call without a session fails at
 * once. Otherwise the stored access token is used if it is not about to expire. If the token is
 * stale, or the call fails with NotAuthorizedException, the token is refreshed under the
 * repository lock and the call is retried once. Each attempt runs on the IO context, may be slowed
 * by a feature-flag delay, then is mapped to Unit and has its errors translated before the network
 * state keeper is updated.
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun handleApiCall(
    repo: RiderBackendRepository,
    block: RiderApiBlock,
): Result2<Unit> = callWithToken(repo, block)

private suspend fun callWithToken(
    repo: RiderBackendRepository,
    block: RiderApiBlock,
): Result2<Unit> {
    // With no session the API is never called: a non-fatal error is reported and
    // NotAuthorizedException is returned.
    if (repo.authenticationData.session() == null) {
        val error = Result2.Failure(NotAuthorizedException)
        repo.errorsDispatcher.reportNonFatal(NonFatalError.NotAuthenticatedApiCall)
        return error
    }
    val email = repo.authenticationData.email ?: "noemail"
    // The token is read under the same lock that guards the refresh, so it is seen either before
    // or after a refresh holding that lock.
    val usedToken = withLock(repo) { repo.authenticationData.accessToken() }

    if (usedToken != null &&
        !repo.jwtHelper.isExpired(
            usedToken,
            tokenExpirationThresholdMillis(repo),
        )
    ) {
        val firstAttempt =
            withContext(repo.ioCoroutineContext) {
                block.invoke(repo.riderApi, usedToken, email)
            }
        awaitDelay(repo)
        val result = finishUnit(repo, firstAttempt)
        repo.networkStateKeeper.update(result)
        // Only an authorization failure falls through to the refresh; success and every other
        // error are returned as they are.
        if (UiHelpers.getErrorOrNull(result) !is NotAuthorizedException) return result
    }
    val refreshResult =
        withLock(repo) {
            // The token that failed or was stale is passed to the refresh, and it is null when
            // none was stored.
            repo.refreshAccessToken(usedToken)
        }

    return try {
        // A failed refresh returns its error directly, and the block is not called a second time.
        val refreshedToken =
            when (refreshResult) {
                is Result2.Success -> refreshResult.value
                is Result2.Failure -> return refreshResult.mapError()
            }
        // This is the last attempt, so a NotAuthorizedException here is returned and not retried.
        val secondAttempt =
            withContext(repo.ioCoroutineContext) {
                block.invoke(repo.riderApi, refreshedToken, email)
            }
        awaitDelay(repo)
        val result = finishUnit(repo, secondAttempt)
        repo.networkStateKeeper.update(result)
        result
    } catch (matched: BackendException) {
        Result2.Failure(matched)
    }
}

/**
 * Holds repo.lock only while action runs, and releases it even if action throws.
 */
private suspend inline fun <T> withLock(
    repo: RiderBackendRepository,
    action: () -> T,
): T {
    repo.lock.lock()
    return try {
        action()
    } finally {
        repo.lock.unlock()
    }
}

private suspend fun awaitDelay(repo: RiderBackendRepository) {
    val duration = repo.featuresRegistry.get().networkDelay().value() as FeatureRegistry.Milliseconds
    if (duration.asBoolean()) {
        repo.logDispatcher.log(
            Logger2.LogLevel.WARN,
            "Network Delay",
            message =
                "Delay added to network request." +
                    " Not expected in production unless you are a powerful QA.",
            params = mapOf("delay" to duration.millis),
        )
        // delay suspends the coroutine rather than blocking the IO thread.
        delay(duration.millis)
    }
}

// Tokens that expire within the next 30 seconds count as expired.
private fun tokenExpirationThresholdMillis(repo: RiderBackendRepository): Long =
    repo.clock.currentTimeMillis() -
        repo.serverTimeSync.offset() +
        30_000L

private fun Result2.Failure.mapError(): Result2<Unit> = Result2.Failure(error)

private suspend fun mapToUnit(
    repo: RiderBackendRepository,
    value: Result2<Any?>,
): Result2<Unit> {
    // A failure short-circuits as a new Failure carrying the same error.
    val payload =
        when (value) {
            is Result2.Success -> value.value
            is Result2.Failure -> return value.mapError()
        }
    return try {
        val mappedPayload =
            when (payload) {
                is List<*> -> repo.sessionStore.resolveAll(payload)
                is ApiListModel -> repo.sessionStore.mapResponse(payload)
                else -> payload
            }
        // Any payload that is not Unit fails this cast, and the catch reports it as
        // FatalError.FailedToMapApiModel.
        Result2.Success(mappedPayload as Unit)
    } catch (e: Exception) {
        repo.errorsDispatcher.report(FatalError.FailedToMapApiModel("Unit", e))
        Result2.Failure(e)
    }
}

private suspend fun finishUnit(
    repo: RiderBackendRepository,
    value: Result2<Any?>,
): Result2<Unit> {
    val mapped = mapToUnit(repo, value)
    return try {
        when (mapped) {
            is Result2.Success -> mapped
            is Result2.Failure -> {
                val error = mapped.error as Exception
                // Only JSON syntax errors are also reported as fatal parse failures, while every
                // failure is then translated by exceptionsMapper.
                if (error is JsonSyntaxException) {
                    repo.errorsDispatcher.report(FatalError.FailedToParseApiModel("Unit", error))
                }
                Result2.Failure(repo.exceptionsMapper.map(error))
            }
        }
    } catch (matched: BackendException) {
        // A BackendException thrown while translating becomes a Failure instead of propagating to
        // the caller.
        Result2.Failure(matched)
    }
}

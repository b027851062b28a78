/*
 * Runs an authenticated backend call on the repository and returns its payload as a list layout
 * model. Without a session it reports a non-fatal error and fails with NotAuthorizedException. A
 * stored access token that is not about to expire is tried first. If no such token exists, or the
 * server rejects it as not authorized, the token is refreshed under the shared lock and the call
 * is tried once more. Each try runs through attempt, which calls the API and maps the payload, and
 * then finish, which converts failures and reports the result to the network state keeper.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.network.callbacks.Logger2
import app.result.Result2
import app.result.errorOrNull
import app.solvaren.model.SolvaRenListLayoutModel
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal suspend fun RiderBackendRepository.handleApiCall2(proceedFunction: TokenApiCall2): Result2<SolvaRenListLayoutModel> {
    val session = authenticationData.getAuthenticatedSessionOrNull()
    if (session == null) {
        errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
        return Result2.failure(NotAuthorizedException)
    }
    // With no stored email, a fixed placeholder is passed to every call.
    val email = authenticationData.email ?: "noemail"

    suspend fun attempt(token: String): Result2<SolvaRenListLayoutModel> {
        val payload = withContext(ioCoroutineContext) {
            proceedFunction(riderApi, token, email)
        }
        val delayMillis = (featuresRegistry.get()
            .networkDelay()
            .value as FeatureRegistry.Features.Test.NetworkDelay)
            .millis
        // The delay only happens when asBoolean treats the configured delay as enabled.
        if (FeatureRegistry.Features.Test.NetworkDelay(delayMillis).asBoolean()) {
            logDispatcher.log(
                Logger2.Level.WARN,
                "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis)
            )
            delay(delayMillis)
        }
        return when (payload) {
            is Result2.Failure -> Result2.failure(payload.error)
            is Result2.Success -> {
                val map = try {
                    // Lists go through resolveAll and single API models through mapResponse. Other
                    // values pass through unchanged. The cast then sends any value of the wrong
                    // type to the catch.
                    when (val it = payload.value) {
                        is List<*> -> responseMapper.resolveAll(it)
                        is ApiModelBase -> responseMapper.mapResponse(it)
                        else -> it
                    } as SolvaRenListLayoutModel
                } catch (e: Exception) {
                    errorsDispatcher.report(
                        FatalError.FailedToMapApiModel(
                            "VoiPassListPageWrapperV2Response",
                            e
                        )
                    )
                    // This returns from attempt only, after reporting the mapping error as fatal.
                    return Result2.failure(e)
                }
                Result2.success(map)
            }
        }
    }

    fun finish(result: Result2<SolvaRenListLayoutModel>): Result2<SolvaRenListLayoutModel> {
        val converted = runCatching {
            when (result) {
                is Result2.Success -> Result2.success(result.value)
                is Result2.Failure -> {
                    val e = result.error as Exception
                    // Only JSON syntax errors are reported as parse errors. Every failure is still
                    // converted by exceptionsMapper.
                    if (e is JsonSyntaxException) {
                        errorsDispatcher.report(
                            FatalError.FailedToParseApiModel("VoiPassListPageWrapperV2Response", e)
                        )
                    }
                    Result2.failure(exceptionsMapper.map(e))
                }
            }
        }.getOrElse {
            // A BackendException thrown while converting becomes a failure, and any other
            // exception is rethrown.
            when (it) {
                is BackendException -> Result2.failure(it)
                else -> throw it
            }
        }
        // Every finished result, success or failure, is reported here.
        networkStateKeeper.onResult(converted)
        return converted
    }

    // Reading the token under the same lock as the refresh keeps it from being read while a
    // refresh is running. For example, a clock of 1,000,000 and an offset of 2,000 test expiry at
    // 1,028,000.
    val localSession = lock.withLock {
        authenticationData.getAccessTokenOrNull()
    }
    // A token that expires within the next 30 seconds is refreshed before the call.
    if (localSession != null && !jwtHelper.isExpired(
            localSession,
            lazyClock.currentTimeMillis() - serverTimeSync.getOffsetMillis() + 30000
        )
    ) {
        val result = attempt(localSession).let(::finish)
        // A rejected token falls through to a refresh and a second attempt.
        if (result.errorOrNull() !is NotAuthorizedException) {
            return result
        }
    }

    // The old token, possibly null, is handed to the refresh.
    val refreshed = lock.withLock { refreshAccessToken2(localSession) }
    return runCatching {
        val refreshedToken = when (refreshed) {
            is Result2.Failure -> return Result2.failure(refreshed.error)
            is Result2.Success -> refreshed.value
        }
        attempt(refreshedToken).let(::finish)
    }.getOrElse {
        when (it) {
            is BackendException -> Result2.failure(it)
            else -> throw it
        }
    }
}

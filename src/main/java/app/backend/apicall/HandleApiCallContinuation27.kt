/*
 * Runs an authenticated rider API call and retries it once with a refreshed access token when no
 * usable token exists or the first attempt is rejected as not authorized. invoke checks for a
 * session, reads the stored token under the backend lock, and tests expiry against
 * server-corrected time plus a margin. Each response goes through finishProceed, which may add a
 * configured delay, maps vehicle data into VehiclesByType, translates failures through the
 * exceptions mapper, and reports the outcome to the network state keeper. Token reads and
 * refreshes both hold backend.lock.
 */
package app.backend.apicall

import app.core.getErrorOrNull
import app.feature.config.FeatureRegistry.Milliseconds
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
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import vehicles.VehiclesByType

/**
 * A token that expires within the next 30,000 ms counts as already expired in the check below.
 */
private const val ACCESS_TOKEN_EXPIRATION_TOLERANCE_MILLIS = 30_000L

internal class HandleApiCallContinuation27(
    val backend: RiderBackendRepository,
    val apiCall: LocationUpdateFunction,
) {
    suspend fun invoke(): Result2<Any> {
        // Without a session, no call or refresh is attempted; a non-fatal error is reported and
        // NotAuthorizedException is returned.
        if (backend.authenticationData.currentSession() == null) {
            val failure = Result2.failure(NotAuthorizedException)
            backend.errorsDispatcher.dispatchNonFatal(NonFatalError.NotAuthenticatedApiCall)
            return failure
        }

        val email = backend.authenticationData.email ?: "noemail"

        val token = backend.lock.withLock { backend.authenticationData.getToken() }

        // The reference time is the local clock minus the server offset plus the tolerance; for
        // example, clock 1,000,000 and offset 5,000 give 1,025,000.
        if (token != null &&
            !backend.jwtHelper.isExpired(
                token,
                backend.clock.currentTimeMillis() -
                        backend.serverTimeSync.currentOffsetMillis() +
                        ACCESS_TOKEN_EXPIRATION_TOLERANCE_MILLIS,
            )
        ) {
            val riderResponse: Result2<Any> =
                withContext(backend.ioCoroutineContext) { ProceedApiCallFirst(apiCall, backend, token, email).invoke() }
            val result = finishProceed(riderResponse)
            val error = getErrorOrNull(result)
            // Any outcome other than an authorization failure, including other errors, is returned
            // without a retry.
            if (error !is NotAuthorizedException) {
                return result
            }
        }

        // Missing, expired or rejected token: refresh it and call again
        val refreshed = backend.lock.withLock { backend.refreshAccessToken(token) }
        // The refresh is given the old token, which may be null; a failed refresh returns its
        // error without a second call.
        return try {
            if (refreshed is Result2.Success) {
                val riderResponse: Result2<Any> =
                    withContext(backend.ioCoroutineContext) { ProceedApiCallSecond(apiCall, backend, refreshed.value, email).invoke() }
                finishProceed(riderResponse)
            } else {
                Result2.failure((refreshed as Result2.Failure).error)
            }
        } catch (e: BackendException) {
            Result2.failure(e)
        }
    }

    private suspend fun finishProceed(result: Result2<Any>): Result2<Any> {
        // When Milliseconds(i).asBoolean() holds, a warning with the value is logged and the
        // request is paused for that many milliseconds.
        val i = backend.featuresRegistry.get().networkDelay().currentValue().millis
        if (Milliseconds(i).asBoolean()) {
            val map: Map<String, Long> = mapOf("delay" to i)

            backend.logDispatcher.log(Logger2.LogLevel.WARN, "Network Delay", "Delay added to network request. Not expected in production unless you are a powerful QA.", map)
            delay(i)
        }
        val result2: Result2<Any> = if (result is Result2.Success) {
            try {
                // Lists and ApiMapVehicleGroupsInfo go through the data mapper, and other values
                // are cast directly; a failed mapping or cast is reported as a fatal mapping
                // error.
                val vehiclesByType = when (val value = result.value) {
                    is List<*> -> backend.dataMapper.mapVehicles(value)
                    is ApiMapVehicleGroupsInfo -> backend.dataMapper.mapVehicleGroups(value)
                    else -> value
                } as VehiclesByType
                Result2.Success(vehiclesByType)
            } catch (e: Exception) {
                val exception = e

                backend.errorsDispatcher.dispatchFatal(FatalError.FailedToMapApiModel("ApiMapVehicleGroupsInfo", exception))
                Result2.failure(exception)
            }
        } else {
            Result2.failure((result as Result2.Failure).error)
        }

        val result22: Result2<Any> = try {
            val result23: Result2<Any> = if (result2 is Result2.Success) {
                Result2.Success(result2.value)
            } else {
                // Parse errors are also reported as fatal, every failure is translated by the
                // exceptions mapper, and a BackendException thrown there becomes the failure.
                val exception2 = (result2 as Result2.Failure).error as Exception

                if (exception2 is JsonSyntaxException) {
                    backend.errorsDispatcher.dispatchFatal(FatalError.FailedToParseApiModel("ApiMapVehicleGroupsInfo", exception2))
                }
                Result2.failure(backend.exceptionsMapper.map(exception2))
            }
            result23
        } catch (e2: BackendException) {
            Result2.failure(e2)
        }

        // The network state keeper receives the final result, whether success or failure.
        backend.networkStateKeeper.onResult(result22)
        return result22
    }
}

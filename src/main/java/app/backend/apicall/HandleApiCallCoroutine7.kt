/*
 * Runs one authenticated rider API call and turns its raw result into a Result2 holding a Boolean
 * or a mapped backend error. invoke needs a session, reads the access token under backend.lock,
 * and calls the supplied function on the IO context while the token is still valid. A missing or
 * near-expired token, or a NotAuthorizedException result, leads to one token refresh under the
 * same lock and one retry. Each completed call may be delayed by a feature flag, goes through the
 * local mapping function, and is recorded in networkStateKeeper.
 */
package app.backend.apicall

import app.dispatch2.UiHelpers
import app.feature.config.FeatureValue.Milliseconds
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

/**
 * Holds the repository that supplies auth data, the lock, clock, dispatchers and API, and the call
 * that receives riderApi, a token and an email.
 */
internal class HandleApiCallCoroutine7(
  private val backend: RiderBackendRepository,
  private val call: BackendCallSwitchFunction,
) {
  suspend operator fun invoke(): Result2<Any?> {
    // Check if user is authenticated by looking for active session
    val session = this.backend.authenticationData.getSession()
    if (session != null) {
      // Maps the raw API result and turns failures into backend exceptions
      suspend fun function(response: Result2<*>): Result2<Any?> {
        val mapped: Result2<Any?> =
          try {
            when (response) {
              is Result2.Failure -> Result2.failure(response.error)
              is Result2.Success -> {
                try {
                  var data: Any? = response.data
                  // A list goes through resolveAll and an ApiModelBase through mapResponse; any
                  // other value is left as is before the Boolean cast.
                  if (data is List<*>) {
                    data = backend.sessionStore.resolveAll(data)
                  } else if (data is ApiModelBase) {
                    data = backend.sessionStore.mapResponse(data)
                  }

                  // A value that is not a Boolean throws here, is reported as a mapping failure
                  // and rethrown, and the outer catch turns it into a failure result.
                  Result2.success(data as Boolean)
                } catch (e: Exception) {
                  backend.errorsDispatcher.report(
                    FatalError.FailedToMapApiModel("ApiUserRideCountResponse", e)
                  )
                  throw e
                }
              }
            }
          } catch (e: Throwable) {
            if (e !is Exception) {
              throw e
            }

            Result2.failure(e)
          }

        return try {
          when (mapped) {
            is Result2.Failure -> {
              val error = mapped.error as Exception
              if (error is JsonSyntaxException) {
                backend.errorsDispatcher.report(
                  FatalError.FailedToParseApiModel("ApiUserRideCountResponse", error)
                )
              }

              Result2.failure(backend.exceptionsMapper.map(error))
            }
            is Result2.Success -> Result2.success(mapped.data)
          }
        } catch (e: Throwable) {
          // A BackendException thrown while mapping becomes a failure; anything else escapes
          // invoke.
          if (e !is BackendException) {
            throw e
          } else {
            Result2.failure(e)
          }
        }
      }

      // A missing email falls back to a fixed placeholder, so the call always receives a non-null
      // string.
      val email = this.backend.authenticationData.getEmail() ?: "noemail"

      // Read the access token under the mutex
      this.backend.lock.lock()
      val token: String?
      try {
        token = this.backend.authenticationData.getAccessToken()
      } finally {
        this.backend.lock.unlock(null)
      }

      // Check if we have a non-expired token (with a 30s buffer)
      if (
        token != null &&
          !this.backend.jwtHelper.isExpired(
            token,
            this.backend.clock.currentTimeMillis() -
              this.backend.serverTimeSync.getOffsetMillis() +
              30000L,
          )
      ) {
        // The expiry test uses server time plus 30 s: with a clock of 1,000,000 ms and an offset
        // of 2,000 ms, the token is checked against 1,028,000 ms, and if it counts as expired the
        // refresh path runs.
        val result =
          withContext(this.backend.ioCoroutineContext) {
            call.invoke(backend.riderApi, token, email)
          } as Result2<*>
        val delayMillis = (backend.featuresRegistry.get().delayFeature.value as Milliseconds).millis
        // asBoolean decides from the configured milliseconds whether the delay applies; when it
        // does, the delay is logged as a warning and awaited before mapping.
        if (asBoolean(Milliseconds(delayMillis))) {
          backend.logDispatcher.log(
            Logger2.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to delayMillis),
          )
          delay(delayMillis)
        }

        val mapped = function(result)
        // The mapped result is recorded, not the raw one, so network state sees mapped backend
        // exceptions.
        backend.networkStateKeeper.record(mapped)
        // Only NotAuthorizedException falls through to the refresh; every other success or failure
        // is returned here.
        if (UiHelpers.getErrorOrNull(mapped) !is NotAuthorizedException) {
          return mapped
        }
      }

      // Token missing, expired, or request returned NotAuthorized – refresh and retry
      this.backend.lock.lock()
      val refreshResult =
        try {
          // The old token, possibly null, is passed to the refresh, which runs under the same lock
          // as the token read above.
          backend.refreshAccessToken(token)
        } finally {
          backend.lock.unlock(null)
        }

      // The retry happens only once; a second NotAuthorizedException is returned rather than
      // starting another refresh.
      return try {
        when (refreshResult) {
          is Result2.Failure -> Result2.failure(refreshResult.error)
          is Result2.Success -> {
            val freshToken = refreshResult.data
            val result =
              withContext(backend.ioCoroutineContext) {
                call.invoke(backend.riderApi, freshToken, email)
              } as Result2<*>

            val delayMillis = (backend.featuresRegistry.get().delayFeature.value as Milliseconds).millis
            if (asBoolean(Milliseconds(delayMillis))) {
              backend.logDispatcher.log(
                Logger2.LogLevel.WARN,
                "Network Delay",
                "Delay added to network request. Not expected in production unless you are a powerful QA.",
                mapOf("delay" to delayMillis),
              )
              delay(delayMillis)
            }

            val mapped = function(result)
            backend.networkStateKeeper.record(mapped)
            mapped
          }
        }
      } catch (e: Throwable) {
        if (e !is BackendException) {
          throw e
        }
        Result2.failure(e)
      }
    } else {
      // Without a session no token is read or refreshed; the call is skipped and reported as a
      // non-fatal error.
      val error = NotAuthorizedException
      val result = Result2.failure(error)
      backend.errorsDispatcher.report(NonFatalError.NotAuthenticatedApiCall)
      return result
    }
  }
}

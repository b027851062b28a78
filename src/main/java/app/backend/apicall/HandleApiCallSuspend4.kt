/*
 * Runs one authenticated backend call that yields Result2<Unit>, refreshing the access token and
 * retrying once when the token is missing, about to expire, or rejected as unauthorized. The
 * current token is read under the backend lock, the call runs on the IO coroutine context, and
 * success values go through mapUnknownApiModel while errors go through exceptionsMapper. Both
 * attempts report their outcome to networkStateKeeper.
 */
package app.backend.apicall

import app.result.Result2
import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.withContext

public class HandleApiCallSuspend4(
    private val backend: RiderBackendRepository,
    private val call: VerificationFunction3,
) {
  public suspend fun run(): Result2<Unit> {
    // With no signed-in user the API is never called; a non-fatal error is dispatched and a
    // NotAuthorizedException failure is returned.
    if (backend.authenticationData.getCurrentUser() == null) {
      val unauthorizedResult: Result2<Unit> = Result2.Failure(NotAuthorizedException)
      backend.errorsDispatcher.dispatch(NonFatalError.NotAuthenticatedApiCall)
      return unauthorizedResult
    }
    // A missing email is passed to the call as the literal "noemail".
    val email = backend.authenticationData.getEmail() ?: "noemail"
    val lock = backend.lock
    // The lock covers only the token read, and the finally block releases it even if the getter
    // throws.
    lock.lock()
    val currentAccessToken = try {
      backend.authenticationData.getAccessToken()
    } finally {
      lock.unlock()
    }
    if (currentAccessToken != null) {
      // Local time is shifted by the server offset: with clock 1_000_000 and offset 2_000, now is
      // 998_000, so the token must stay valid past 1_028_000.
      val now = backend.clock.currentTimeMillis() - backend.serverTimeSync.offset()
      // A token that expires within the next 30 seconds is refreshed before use.
      if (!backend.jwtHelper.isExpired(currentAccessToken, now + 30_000)) {
        val result = withContext(backend.ioCoroutineContext) {
          call(backend.riderApi, currentAccessToken, email)
        } as Result2<*>
        handleNetworkDelay(backend)
        val mappedResult = result.map {
          try {
            // A mapping exception is reported as fatal and then rethrown.
            mapUnknownApiModel(backend, it) as Unit
          } catch (e: Exception) {
            backend.errorsDispatcher.dispatch(FatalError.FailedToMapApiModel(Unit::class.java.simpleName, e))
            throw e
          }
        }.mapError {
          when (it) {
            is JsonSyntaxException -> {
              backend.errorsDispatcher.dispatch(FatalError.FailedToParseApiModel(Unit::class.java.simpleName, it))
            }
            else -> Unit
          }
          // Every error passes through exceptionsMapper, and JSON syntax errors are also reported
          // as fatal parse failures.
          backend.exceptionsMapper.map(it)
        }
        backend.networkStateKeeper.onResult(mappedResult)
        val error = mappedResult.getErrorOrNull()
        // Only an authorization failure falls through to a token refresh and a retry.
        if (error !is NotAuthorizedException) {
          return mappedResult
        }
      }
    }
    // Reached when there is no token, the token is near expiry, or the first attempt was
    // unauthorized; the old token, possibly null, is handed to the refresh.
    lock.lock()
    val refreshResult = try {
      backend.refreshAccessToken(currentAccessToken)
    } finally {
      lock.unlock()
    }
    try {
      val refreshedToken: String
      when (refreshResult) {
        is Result2.Success -> {
          refreshedToken = refreshResult.value as String
        }
        is Result2.Failure -> {
          // A failed refresh is returned as is, without a retry.
          return Result2.Failure(refreshResult.error)
        }
      }
      // This is the only retry, so an unauthorized result here is returned unchanged.
      val retryResult = withContext(backend.ioCoroutineContext) {
        call(backend.riderApi, refreshedToken, email)
      } as Result2<*>
      handleNetworkDelay(backend)
      val finalResult = retryResult.map {
        try {
          mapUnknownApiModel(backend, it) as Unit
        } catch (e: Exception) {
          backend.errorsDispatcher.dispatch(FatalError.FailedToMapApiModel(Unit::class.java.simpleName, e))
          throw e
        }
      }.mapError {
        when (it) {
          is JsonSyntaxException -> {
            backend.errorsDispatcher.dispatch(FatalError.FailedToParseApiModel(Unit::class.java.simpleName, it))
          }
          else -> Unit
        }
        backend.exceptionsMapper.map(it)
      }
      backend.networkStateKeeper.onResult(finalResult)
      return finalResult
    } catch (e: BackendException) {
      return Result2.Failure(e)
    }
  }
}

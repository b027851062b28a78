/*
 * Runs one authenticated API call and returns its result as a Result2 of the mapped value. invoke
 * rejects calls without a session, reads the access token under backend.lock, and calls proceed
 * directly when the token is not near expiry. A missing or near-expiry token, or a
 * NotAuthorizedException from the server, sends control to refreshAndProceed, which refreshes the
 * token under the same lock and retries once. Each response of the call passes through mapResponse
 * and is recorded by apiResultTracker.
 */
package app.backend.apicall

import com.google.gson.JsonSyntaxException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.NotAuthorizedException
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.obvador.ReferralInfo
import io.bratavo.voi.observability.errors.FatalError
import io.bratavo.voi.observability.errors.NonFatalError
import app.devsettings.DelayFlags
import app.devsettings.NetworkDelay
import app.network.callbacks.Logger2
import app.result.Result2
import app.util.errorOrNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class HandleApiCallCoroutine26(
    private val backend: VoiRetrofitBackend,
    private val apiCall: AccessTokenCall
) {
    /**
     * With no session this returns a NotAuthorizedException failure without calling the API; a
     * missing email falls back to "noemail".
     */
    suspend fun invoke(): Result2<Any?> {
        
        var email: String
        if (backend.authenticationData.session() == null)
        {
            val failure = Result2.failure(NotAuthorizedException)
            this.backend.errorsDispatcher.logNonFatal(NonFatalError.NotAuthenticatedApiCall);
            return failure
        }
        email = backend.authenticationData.email ?: "noemail";
        backend.lock.lock();
        // The token is read while holding backend.lock, the same lock refreshToken holds, so a
        // read does not interleave with a refresh; finally releases it even if accessToken throws.
        val t: String? = try {backend.authenticationData.accessToken()} finally { backend.lock.unlock() }
        // tokens that expire within the next 30 s count as expired
        if (t != null && !backend.jwtHelper.isExpired(t, backend.clock.currentTimeMillis() - backend.serverTimeSync.offset() + 30000))
        {
            // Reached only when the token is still valid at clock minus server offset plus 30000,
            // for example a clock of 1,000,000 ms and an offset of 2,000 checks validity at
            // 1,028,000.
            val response = mapResponse( proceed(t, email) );
            backend.apiResultTracker.track(response);
            // Only NotAuthorizedException leads to a refresh; successes and all other failures are
            // returned as they are.
            if (response.errorOrNull() !is NotAuthorizedException)
            {
                return response;
            }
        }
        // no usable token, or the server rejected it: refresh it and try again
        return refreshAndProceed( t, email );
    }
    
    /**
     * Runs the call on the backend IO context, then applies any developer delay after the result
     * has already arrived.
     */
    private suspend fun proceed ( token: String, email: String ): Result2<Any?>
    {
        val result = withContext(backend.ioCoroutineContext) 
        {
            apiCall(backend.riderApi , token , email)
        };
        mapRequestDelay();
        return result;
    }

    /**
     * Reads the configured fixed delay; when DelayFlags enables it, logs a warning with the delay
     * in milliseconds and suspends that long.
     */
    private suspend fun mapRequestDelay(): Boolean
    {
        val ms: Long = (backend.developerSettings.get().networkSettings().delay() as NetworkDelay.Fixed).millis
        val flag: Boolean = DelayFlags.isEnabled(NetworkDelay.Fixed(ms))
        if (flag) backend.logDispatcher.d(
            Logger2.LogLevel.WARN,
            "Network Delay",
            "Delay added to network request. Not expected in production unless you are a powerful QA.",
            mapOf("delay" to ms)
        ) 
        if (flag) delay(ms)
        return flag
    }
    
    /**
     * Refreshes the token and retries the call once; a failed refresh is returned without calling
     * the API. oldToken may be null when no token was stored.
     */
    private suspend fun refreshAndProceed( oldToken: String?, email: String ): Result2<Any?>
    {
        suspend fun refreshToken(): Result2<String>
        {
            backend.lock.lock();
            return try {backend.refreshAccessToken(oldToken)} finally { backend.lock.unlock() };
        }

        val token = refreshToken()
        try
        {
            when(token)
            {
                is Result2.Success ->
                {
                    val response = mapResponse( proceed(token.value, email) );
                    backend.apiResultTracker.track(response);
                    return response;
                }
                is Result2.Failure -> return Result2.failure(token.error)
            }
        }
        catch (ex: BackendException)
        {
            // A BackendException thrown by the retry is returned as a failure instead of
            // propagating.
            return Result2.failure(ex);
        }
    }
    
    /**
     * Maps the raw value through sessionStore, expects a ReferralInfo, and converts every failure
     * through errorMapper.toBackendException.
     */
    private suspend fun mapResponse( response: Result2<Any?> ): Result2<Any?>
    {
        suspend fun mapResult( result: Any? ): Any?
        {
            // Lists and API models resolve through sessionStore; other values pass unchanged.
            return when (result)
            {
                is List<*> -> backend.sessionStore.resolveAll(result);
                is ApiModelBase -> backend.sessionStore.mapResponse(result);
                else -> result;
            }
        }
        
        val mapped: Result2<ReferralInfo> = try 
        {
            when (response)
            {
                is Result2.Success -> 
                {
                    val r = try
                    {
                        mapResult(response.value) as ReferralInfo;
                    }
                    catch (ex: java.lang.Exception)
                    {
                        // Logged as a mapping failure, then rethrown so the outer catch turns it
                        // into a Result2 failure.
                        backend.errorsDispatcher.log(FatalError.FailedToMapApiModel("ApiReferralInfoWrapper" , ex));
                        throw ex;
                    }
                    Result2.success(r);
                }
                
                is Result2.Failure -> Result2.failure(response.error)
            }
        }
        catch (ex: java.lang.Exception)
        {
            Result2.failure(ex);
        }

        return try
        {
            when (mapped)
            {
                is Result2.Success -> Result2.success(mapped.value)

                is Result2.Failure ->
                {
                    val error = mapped.error as java.lang.Exception;
                    // Only JSON syntax errors are additionally logged as parse failures.
                    if (error is JsonSyntaxException)
                    {
                        backend.errorsDispatcher.log(FatalError.FailedToParseApiModel("ApiReferralInfoWrapper" , error));
                    }
                    Result2.failure(backend.errorMapper.toBackendException(error));
                }
            }
        }
        catch (ex: BackendException)
        {
            // A BackendException thrown while converting the error is returned as the failure.
            Result2.failure(ex);
        }
    }
}

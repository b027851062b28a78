/*
 * Holds the call, repository, token and e-mail, and when invoked passes the repository's riderApi
 * with that token and e-mail to the BooleanFlagApiCall, returning its untyped result; the scope
 * argument is unused. HandleApiCallContinuation17 runs it on the IO context as the first attempt.
 */
package app.backend.apicall

import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository
import kotlinx.coroutines.CoroutineScope

// Makes the API call with the given token and e-mail.
class ProceedApiCallFirstContinuation(
    private val apiCall: BooleanFlagApiCall,
    private val backend: RiderBackendRepository,
    private val token: String,
    private val email: String,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val backendRef: RiderBackendRepository = backend
        val api: RiderApi = backendRef.riderApi
        val result3 = apiCall.invoke(api, token, email)
        return result3
    }
}

package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository

/**
 * Invokes [apiCall] on the rider API of [RiderBackendRepository]
 * with the given access token and e-mail.
 *
 * @param backend application's backend repository
 * @param accessToken access token from [RiderBackendRepository] passed to the call
 * @param email user's e-mail passed to the call
 */
internal class ProceedApiCallLambda(
    private val apiCall: RiderApi.(String, String) -> Result2<*>,
    private val backend: RiderBackendRepository,
    private val accessToken: String,
    private val email: String
) : () -> Result2<*> {
    /**
     * Blocking call with arguments in (token, email) order; HandleApiCallSuspend runs it on the IO
     * context.
     */
    override fun invoke(): Result2<*> {
        return backend.riderApi.apiCall(accessToken, email)
    }
}

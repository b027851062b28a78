package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.RiderApi
import io.bratavo.voi.backend.RiderBackendRepository

/**
 * Invokes [apiCall] on the rider API of [RiderBackendRepository]
 * with the refreshed access token and e-mail.
 *
 * @param backend application's backend repository
 * @param newAccessToken refreshed access token passed to the call
 * @param email user's e-mail passed to the call
 */
internal class ProceedApiCallRetryLambda(
    private val apiCall: RiderApi.(String, String) -> Result2<*>,
    private val backend: RiderBackendRepository,
    private val newAccessToken: String,
    private val email: String
) : () -> Result2<*> {
    /**
     * Same as ProceedApiCallLambda but given the refreshed token; called once, with no further
     * retry.
     */
    override fun invoke(): Result2<*> {
        return backend.riderApi.apiCall(newAccessToken, email)
    }
}

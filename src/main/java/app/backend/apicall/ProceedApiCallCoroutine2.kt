/*
 * Invokes the access token call once with backend.riderApi, the token and the email, and returns
 * its unmapped result.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiRetrofitBackend

internal class ProceedApiCallCoroutine2 (private val accessTokenCall: AccessTokenCall, private val backend: VoiRetrofitBackend, private val token: String, private val email: String)
{
   suspend fun invoke(): Any? = accessTokenCall(backend.riderApi, token, email)
}

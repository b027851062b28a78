/*
 * Identical runner used for the second attempt after a token refresh, invoking the call against
 * the rider API with the new token.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.VoiRetrofitBackend

class ProceedApiCallSecond(
    private val proceedCall: BraintreeInitCall,
    private val backend: VoiRetrofitBackend,
    private val token: String,
    private val email: String
) {
    suspend fun run(): Result2<*> {
        return proceedCall(backend.riderApi, token, email)
    }
}

/*
 * Holds a verification token and logging options so that a later call with the API and access
 * token sends an identity verification request. The third argument is ignored.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend

class AuthorizedApiCall(
    val token: String,
    val backend: VoiRetrofitBackend,
    val options: LoggingParams,
) : Function3<VoiBackendApi, String, String, Any?> {
    override operator fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        ignored: String,
    ): Any? {
        // The app id is read from backend each time this runs, not when the object is built.
        return api.verifyIncode(
            accessToken,
            token,
            ApiIdentityVerificationTokenRequest(backend.appInfo.appId()),
            options,
        )
    }
}

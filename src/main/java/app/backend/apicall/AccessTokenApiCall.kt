/*
 * Turns a three-argument call into a zone-centers request with the access token, passing null as
 * the second argument and ignoring the third.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

class AccessTokenApiCall : Function3<VoiBackendApi, String, String, Any?> {
    override operator fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        ignored: String,
    ): Any? {
        return api.getZoneCenters(accessToken, null)
    }
}

/*
 * API callback that calls requestForToken with the access token and null; the third argument is
 * ignored.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

internal class BackendCallFunction : (VoiBackendApi, String, String) -> Any? {
    override fun invoke(api: VoiBackendApi, accessToken: String, unused: String): Any? =
        api.requestForToken(accessToken, null)
}

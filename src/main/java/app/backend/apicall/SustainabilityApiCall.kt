package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

internal object SustainabilityApiCall : Function3<VoiBackendApi, String, String, Any> {

    /**
     * Only the access token is passed on. The third argument is ignored, and the second argument
     * of the call is always null.
     */
    override fun invoke(api: VoiBackendApi, accessToken: String, unused: String): Any {
        return api.getSustainability(accessToken, null)
    }
}

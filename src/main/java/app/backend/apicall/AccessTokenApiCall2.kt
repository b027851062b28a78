package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

internal object AccessTokenApiCall2 : Function3<VoiBackendApi, String, String, Any> {

    /**
     * Only p2 is passed on. p3 is ignored, and the second argument is always null.
     */
    override fun invoke(p1: VoiBackendApi, p2: String, p3: String): Any {
        return p1.getSustainability(p2, null)
    }
}

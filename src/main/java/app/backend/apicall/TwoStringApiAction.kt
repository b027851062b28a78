package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

class TwoStringApiAction(
    private val zoneId: String,
    private val vehicleType: String,
) : (Any, Any, Any) -> Any {
    /**
     * api must be the backend API and accessToken a string; the third argument is ignored.
     */
    override fun invoke(api: Any, accessToken: Any, unused: Any): Any {
        return (api as VoiBackendApi).getRideModes(accessToken as String, zoneId, vehicleType, null)
    }
}

package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

/**
 * Always cancels with a null body; the refresh token is never used.
 */
class NullBodyApiCall : Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(api: VoiBackendApi, accessToken: String, longRefreshToken: String): Any? =
        api.cancelBooking(accessToken, null)
}

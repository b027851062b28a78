/*
 * Cancels a booking through the backend API, using the given access token and a null request body.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.VoiBackendApi

class NullBodyApiCall : Function3<VoiBackendApi, String, String, Result2<*>> {
    override fun invoke(api: VoiBackendApi, accessToken: String, longRefreshToken: String): Result2<*> =
        api.cancelBooking(accessToken, null)
}

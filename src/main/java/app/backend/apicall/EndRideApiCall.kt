/*
 * Fetches feedback reasons for ending a ride. The HELMET type uses the helmet reason set and every
 * other end-ride type uses end-ride-v2, with the ride id, zone id and request body passed through
 * unchanged.
 */
package app.backend.apicall

import apicall.LoggingParams
import feedback.model.TagCatalog
import io.bratavo.voi.backend.VoiBackendApi

class EndRideApiCall(
    val vehicleType: TagCatalog.EndRideType,
    val rideId: String,
    val zoneId: String,
    val requestBody: LoggingParams,
) : Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        longRefreshToken: String
    ): Any? {
        val vehicle = if (vehicleType == TagCatalog.EndRideType.HELMET) "helmet" else "end-ride-v2"
        return api.getFeedbackReasons(accessToken, vehicle, rideId, zoneId, requestBody)
    }
}

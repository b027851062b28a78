package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi
import location.LocationSample
import app.util.MathUtils

class ApiCallWithLocation(
    private val location: LocationSample,
    private val firstArg: String,
    private val secondArg: String,
    private val thirdArg: String,
) : (VoiBackendApi, String, String) -> Response<ApiBooking> {
    override fun invoke(
        backend: VoiBackendApi,
        bearerToken: String,
        ignored: String,
    ): Response<ApiBooking> {
        // A null accuracy is sent as 0. Otherwise it goes through MathUtils.roundToInt to become
        // an Int.
        val apiLocation = ApiLocationV2(
            accuracy = location.accuracy?.let { MathUtils.roundToInt(it) } ?: 0,
            longitude = location.longitude,
            time = location.time,
            latitude = location.latitude,
        )
        // secondArg is positional between voAction and abTestVoAction, so its place must match the
        // request constructor's parameter order.
        val request = ApiStartBookingRequest(
            startLocation = apiLocation,
            voAction = firstArg,
            secondArg,
            abTestVoAction = thirdArg,
        )
        return backend.startBooking(
            authorization = bearerToken,
            request = request,
            null,
        )
    }
}

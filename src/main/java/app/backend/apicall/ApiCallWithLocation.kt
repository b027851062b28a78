package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi
import location.LocationSample
import app.result.Result2
import io.bratavo.voi.backend.ApiStartBookingResponse
import kotlin.math.roundToInt

class ApiCallWithLocation(
    private val location: LocationSample,
    private val firstArg: String,
    private val secondArg: String,
    private val thirdArg: String,
) : (VoiBackendApi, String, String) -> Result2<ApiStartBookingResponse> {
    override fun invoke(
        backend: VoiBackendApi,
        bearerToken: String,
        ignored: String,
    ): Result2<ApiStartBookingResponse> {
        // A null accuracy is sent as 0. Otherwise it is rounded to an Int.
        val apiLocation = ApiLocationV2(
            radialAccuracy = location.accuracy?.roundToInt() ?: 0,
            longitude = location.longitude,
            timestamp = location.time,
            latitude = location.latitude,
        )
        // firstArg is the vehicle's short id, secondArg the price promise and thirdArg the zone id.
        val request = ApiStartBookingRequest(
            userLocation = apiLocation,
            vehicleId = firstArg,
            pricePromise = secondArg,
            zoneId = thirdArg,
        )
        return backend.startBooking(
            authorization = bearerToken,
            request = request,
            loggingParams = null,
        )
    }
}

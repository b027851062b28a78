package app.backend.apicall

import apicall.LoggingParams
import app.result.Result2
import io.bratavo.voi.backend.VoiBackendApi

internal class AnalyticsTrackedCall(
    private val name: String,
    private val value: String,
    private val event: LoggingParams,
) : (VoiBackendApi, String, String) -> Result2<*> {
    /**
     * name goes out as the zone id and value as the price promise. event is forwarded unchanged as
     * tracking.
     */
    override operator fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        deviceId: String,
    ) = api.createPreRideReservation(
        token = accessToken,
        body = ApiPreRideDataRequest(
            zoneId = name,
            pricePromiseToken = value
        ),
        tracking = event,
    )
}

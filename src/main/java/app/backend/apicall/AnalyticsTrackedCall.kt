package app.backend.apicall

import apicall.LoggingParams
import app.result.Result
import io.bratavo.voi.backend.VoiBackendApi

internal class AnalyticsTrackedCall(
    private val name: String,
    private val value: String,
    private val event: LoggingParams,
) : (VoiBackendApi, String, String) -> Result<*> {
    /**
     * name goes out as reservationId and value as voundId. event is forwarded unchanged as
     * tracking.
     */
    override operator fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        deviceId: String,
    ) = api.createPreRideReservation(
        token = accessToken,
        body = ApiPreRideDataRequest(
            reservationId = name,
            voundId = value
        ),
        tracking = event,
    )
}

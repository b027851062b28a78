/*
 * Captures the inputs of a parking assessment configuration request and sends it when invoked with
 * the api and an access token.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi
import location.LocationSample

class CoordinatesCall(
    private val name: String,
    private val kind: String,
    private val location: LocationSample,
    private val options: ParkingConfigurationRequestBody,
) : Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(api: VoiBackendApi, accessToken: String, context: String): Any? {
        // The location sample is split into latitude and longitude; name is sent as type and kind
        // as source.
        return api.getParkingAssessmentConfiguration(
            accessToken = accessToken,
            type = name,
            source = kind,
            latitude = location.latitude,
            longitude = location.longitude,
            parkingConfigurationRequestBody = options
        )
    }
}

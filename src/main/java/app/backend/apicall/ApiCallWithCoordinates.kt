/*
 * Requests directions between two captured points and returns the backend response; the third
 * invoke argument is ignored. Each point is sent as a "lat,lon" string with six decimals. The
 * travel mode comes from isRiding.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi
import java.util.Locale
import map.geo.GeoPoint

class ApiCallWithCoordinates(
    private val from: GeoPoint,
    private val to: GeoPoint,
    private val isRiding: Boolean,
    private val firstArg: String,
    private val secondArg: String,
    private val thirdArg: String,
    private val apiConfig: LoggingParams,
) : (VoiBackendApi, String, String) -> Response<ApiDirectionsResponse> {
    override fun invoke(
        backend: VoiBackendApi,
        bearerToken: String,
        ignored: String,
    ): Response<ApiDirectionsResponse> {
        val fromString = run {
            // Locale.US forces a dot as the decimal separator, so a comma-decimal device locale
            // can't break the pair. For example, 59.3293 and 18.0686 become "59.329300,18.068600".
            val latStr = String.format(Locale.US, "%.6f", from.latitude)
            val lonStr = String.format(Locale.US, "%.6f", from.longitude)
            latStr + "," + lonStr
        }

        val toString = run {
            val latStr = String.format(Locale.US, "%.6f", to.latitude)
            val lonStr = String.format(Locale.US, "%.6f", to.longitude)
            latStr + "," + lonStr
        }

        val mode = if (isRiding) "riding" else "walking_to_vehicle"

        // secondArg is passed by position between the named voAction and abTestVoAction arguments.
        return backend.getDirections(
            authorization = bearerToken,
            from = fromString,
            to = toString,
            mode = mode,
            voAction = firstArg,
            secondArg,
            abTestVoAction = thirdArg,
            loggingParams = apiConfig,
        )
    }
}

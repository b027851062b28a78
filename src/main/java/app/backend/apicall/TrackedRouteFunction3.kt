/*
 * Captures the inputs of a route query. When invoked with the API as p1 and the access token as
 * p2, it sends fetchRoute with both endpoints written as "latitude,longitude", and p3 is unused.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi
import kotlin.jvm.functions.Function3
import location.LocationSample
import apicall.LoggingParams

class TrackedRouteFunction3(
    val token: String,
    val startPoint: LocationSample,
    val radius: Double,
    val label: String,
    val enabled: Boolean,
    val endPoint: LocationSample,
    val continuation: LoggingParams,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val api = p1 as VoiBackendApi
        val accessToken = p2 as String
        return api.fetchRoute(
            accessToken,
            token,
            "${startPoint.latitude},${startPoint.longitude}",
            radius,
            label,
            enabled,
            "${endPoint.latitude},${endPoint.longitude}",
            continuation
        )
    }
}

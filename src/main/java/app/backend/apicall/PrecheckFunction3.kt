/*
 * Captures every input of a precheck map request. When invoked with the API as p1 and the access
 * token as p2, it builds the request and returns the API call's result, ignoring p3. The location
 * is converted by VoiRiderDataMapper.toApiLocation, and the LoggingParams field named continuation
 * is passed last.
 */
package app.backend.apicall

import io.bratavo.voi.backend.ApiPrecheckMapRequest
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRiderDataMapper
import kotlin.jvm.functions.Function3
import location.LocationSample
import apicall.LoggingParams

class PrecheckFunction3(
    val pickupId: String,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val zoneId: String,
    val settings: RiderBackendRepository,
    val location: LocationSample,
    val useCache: Boolean,
    val continuation: LoggingParams,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val api = p1 as VoiBackendApi
        val accessToken = p2 as String
        // The argument order must match the ApiPrecheckMapRequest constructor. Swapping latitude
        // and longitude would still compile, since both are Double.
        return api.precheckMap(
            accessToken,
            ApiPrecheckMapRequest(
                pickupId,
                latitude,
                longitude,
                altitude,
                zoneId,
                VoiRiderDataMapper.toApiLocation(location),
                useCache
            ),
            continuation
        )
    }
}

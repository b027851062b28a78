/*
 * Wraps a resume-rental call as a three-argument function. p1 is the VoiBackendApi and p2 the
 * leading string. The ride id, location (mapped through backend.mapper) and LoggingParams come
 * from the constructor, and p3 is ignored.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import location.LocationSample
import apicall.LoggingParams

class ApiTokenLambda(
    private val rideId: String,
    private val backend: VoiRetrofitBackend,
    private val location: LocationSample,
    private val continuation: LoggingParams,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = (
        (p1 as VoiBackendApi).resumeRental(
            p2 as String,
            rideId,
            ApiResumeRentalRequest(backend.mapper.mapLocation(location)),
            continuation
        )
        )
}

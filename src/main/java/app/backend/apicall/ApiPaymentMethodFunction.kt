/*
 * Binds a repository, a location sample, two flags, two strings and logging parameters. When
 * invoked with the backend API and a string, it calls verifyPresence with an ApiEndRideRequest
 * built from them.
 */
package app.backend.apicall

import location.LocationSample
import apicall.LoggingParams
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRiderDataMapper

class ApiPaymentMethodFunction(
    val repository: RiderBackendRepository,
    val location: LocationSample,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val firstField: String,
    val secondField: String,
    val loggingParams: LoggingParams
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val mapper: VoiRiderDataMapper = this.repository.mapper
        // The location enters the request through the static VoiRiderDataMapper.indexOf, so the
        // request holds its result rather than the raw sample. The flags and strings follow their
        // constructor order, and the logging parameters travel beside the request.
        return (p1 as VoiBackendApi).verifyPresence(
            (p2 as String),
            ApiEndRideRequest(
                VoiRiderDataMapper.indexOf(this.location),
                this.firstFlag,
                this.secondFlag,
                this.firstField,
                this.secondField
            ),
            this.loggingParams
        )
    }
}

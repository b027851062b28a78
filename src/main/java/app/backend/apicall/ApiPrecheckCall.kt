/*
 * Captures the inputs of an end-rental request and, when invoked with an API client and a token,
 * builds the body and calls endRental. The location sample is converted by the repository's data
 * mapper at invocation time, not at construction. The parking fields are bundled into
 * ParkingParams in constructor order, and the third string argument goes unused.
 */
package app.backend.apicall

import location.LocationSample
import apicall.LoggingParams
import io.bratavo.voi.backend.RiderBackendRepository
import io.bratavo.voi.backend.VoiBackendApi

class ApiPrecheckCall(
    val endRentalInput: String,
    val backendHolder: RiderBackendRepository,
    val params: LocationSample,
    val parkingParams: String,
    val endRentalKey: String,
    val fetchAvailableVehicles: Boolean,
    val isDropoffStationSolved: Boolean,
    val loggingParams: LoggingParams?,
) : Function3<VoiBackendApi, String, String, Any?> {
    override fun invoke(p1: VoiBackendApi, p2: String, p3: String): Any? {
        val locationPayload = backendHolder.dataMapper.toLocationPayload(params)

        val parking = ParkingParams(
            parkingParams,
            endRentalKey,
            fetchAvailableVehicles,
            isDropoffStationSolved,
        )

        val endRentalRequest = EndRentalRequest(
            location = locationPayload,
            parking = parking,
        )
        // The captured endRentalInput sits between the token and the body, and the call's return
        // value is passed back unchanged.
        return p1.endRental(
            p2,
            endRentalInput,
            endRentalRequest,
            loggingParams,
        )
    }
}

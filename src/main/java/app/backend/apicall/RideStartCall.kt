/*
 * Captures ride-start inputs and, when invoked with an access token, builds one
 * ApiRideStartVehicleRequest and sends it either to the by-id start endpoint or to the general
 * one. The position goes through the backend session store when a sample exists.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import location.LocationSample

/**
 * Starts a rental, by ride id when one is given.
 */
class RideStartCall(
    val position: LocationSample?,
    val vehicleId: String,
    val pricePromise: String,
    val startFromNrz: Boolean,
    val childSeatSafetyConfirmed: Boolean?,
    val scanStraightToUnlock: Boolean,
    val braintreeDeviceData: String?,
    val adyenReturnUrl: String?,
    val rideId: String?,
    val options: LoggingParams,
    val backend: VoiRetrofitBackend
) : (VoiBackendApi, String, String) -> Any? {
    override fun invoke(
        api: VoiBackendApi,
        accessToken: String,
        unused: String
    ): Any? {
        val sampleToLocationPayload = if (position != null) {
            backend.sessionStore.toLocationPayload(position)
        } else {
            // With no position sample, a position made of zero numbers is sent instead of skipping
            // the field.
            ApiEdgeGpsPosition(0.0, 0.0, 0.0, "")
        }
        val existingSession = ApiRideStartVehicleRequest(
            vehicleId = vehicleId,
            pricePromise = pricePromise,
            userPosition = sampleToLocationPayload,
            startFromNrz = startFromNrz,
            childSeatSafetyConfirmed = childSeatSafetyConfirmed,
            scanStraightToUnlock = scanStraightToUnlock,
            braintreeDeviceData = braintreeDeviceData,
            adyenReturnUrl = adyenReturnUrl
        )
        // Both endpoints get the same body and options; a non-null rideId picks the by-id call,
        // for example rideId "r1" calls startRentalById with "r1".
        return if (rideId != null) {
            api.startRentalById(accessToken, rideId, existingSession, options)
        } else {
            api.startRental(accessToken, existingSession, options)
        }
    }
}

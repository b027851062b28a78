/*
 * Captures the precheck inputs at construction and, when invoked with an API and access token,
 * sends them as an ApiPrecheckRequest; the third string argument is ignored. The position is
 * converted through the backend's session store, and the binding source is sent by its analytics
 * name.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.ApiPrecheckRequest
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.ride.BindingAttempt
import location.LocationSample

/**
 * Sends a precheck request for renting a vehicle.
 */
class PrecheckCall(
    val vehicleId: String,
    val pricePromise: String,
    val backend: VoiRetrofitBackend,
    val position: LocationSample,
    val vehicleTypeSelection: BindingAttempt.BindingSource,
    val allowNrz: Boolean,
    val forceRefresh: Boolean,
    val options: LoggingParams
) : (VoiBackendApi, String, String) -> Any? {
    override fun invoke(api: VoiBackendApi, accessToken: String, unused: String): Any? {
        // The logging options go alongside the request, not inside its body.
        return api.precheck(
            accessToken,
            ApiPrecheckRequest(
                vehicleId = vehicleId,
                pricePromise = pricePromise,
                userPosition = backend.sessionStore.toLocationPayload(position),
                vehicleTypeSelection = vehicleTypeSelection.analyticsName(),
                allowNrz = allowNrz,
                forceRefresh = forceRefresh
            ),
            options
        )
    }
}

package app.rides.ui

import io.bratavo.voi.backend.BackendApi
import location.LocationSample

internal class ResumeRideAction {

  /**
   * The location sample is sent as atLocation; requestMode is always null.
   */
  suspend operator fun invoke(
    backend: BackendApi,
    rideId: String,
    vehicleInfo: LocationSample,
  ) = backend.resumeRide(
    rideId = rideId,
    atLocation = vehicleInfo,
    requestMode = null
  )
}

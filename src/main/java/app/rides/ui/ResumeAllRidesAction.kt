package app.rides.ui

import io.bratavo.voi.backend.BackendApi
import apicall.LoggingParams
import location.LocationSample

internal class ResumeAllRidesAction {

  /**
   * Resumes only the given rideId; the request carries no logging events.
   */
  suspend operator fun invoke(
    backend: BackendApi,
    rideId: String,
    vehicleInfo: LocationSample,
  ) = backend.resumeRide(
    bookingId = rideId,
    location = vehicleInfo,
    loggingParams = LoggingParams(),
  )
}

/*
 * Reserves the vehicle from the stored precheck through the backend, then hands the outcome to the
 * manager's startRide. On success the precheck is cleared and the converted rental is added to the
 * active rentals.
 */
package app.rides.ui

import app.result.Result2
import app.result.Result2.Failure
import app.result.Result2.Success
import io.bratavo.voi.ride.rides2.toActiveRental
import io.bratavo.voi.ride.rides2.RideError
import io.bratavo.voi.ride.rides2.RideManagerImpl
import io.bratavo.voi.ride.rides2.genericError
import io.bratavo.voi.ride.rides2.toRideError
import kotlinx.coroutines.flow.update

internal class ReserveVehicleAction(
  private val manager: RideManagerImpl,
) {
  suspend operator fun invoke(): Result2<Unit> {
    val reserveChecks = manager.state.value.precheckData
    val userLocation = manager.locationProvider.getLocation()

    // A missing precheck or location returns a generic error before any backend call, so startRide
    // is never reached.
    if (reserveChecks == null || userLocation == null) return genericError()

    val vehicleId = reserveChecks.vehicle.id
    val pricePromiseId = reserveChecks.pricePromise.pricePromiseToken

    val result = when (
      val response = manager.backend.reserveRental(
        vehicleId = vehicleId,
        pricePromiseToken = pricePromiseId,
        precheckId = reserveChecks.id,
        location = userLocation,
      )
    ) {
        is Success -> {
          // A rental whose conversion returns null adds nothing, but the call still counts as a
          // success.
          val rental = response.value.toActiveRental(manager.geoData.getState().value?.zoneId.orEmpty())
          // Clearing the precheck and adding the rental happen in one atomic update.
          manager.state.update {
            it.copy(
              precheckData = null,
              activeRentals = it.activeRentals + listOfNotNull(rental)
            )
          }
          Result2.success(Unit)
        }
        is Failure -> Result2.failure(response.error.toRideError())
      }
    // startRide also receives a failed result; a reservation clears the precheck like an instant
    // start.
    return manager.startRide(
      result = result,
      rideId = vehicleId,
      instantStart = true,
      onStarted = {}
    )
  }
}

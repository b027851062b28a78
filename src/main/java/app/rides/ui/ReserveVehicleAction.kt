package app.rides.ui

import app.result.Result2
import com.google.android.gms.internal.measurement.t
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

    // Both precheck data and a location are required; if either is missing, nothing reaches the
    // backend.
    if (reserveChecks == null || userLocation == null) return genericError()

    val vehicleId = reserveChecks.vehicle.id
    val pricePromiseId = reserveChecks.pricePromise.id

    val result = manager.backend
      .endRide(
        vehicleId = vehicleId,
        pricePromiseId = pricePromiseId,
        rideId = reserveChecks.rideId,
        atLocation = userLocation,
        requestMode = null
      ).fold(
        onSuccess = { activeRental ->
          val rental = activeRental.t(manager.geoData.zoneInfo().value?.id.orEmpty())
          manager.state.update {
            // One update clears precheckData and appends the rental; a null rental leaves the list
            // unchanged.
            it.copy(
              precheckData = null,
              activeRentals = it.activeRentals + listOfNotNull(rental)
            )
          }
          Result2.success(Unit)
        },
        onFailure = { Result2.failure(it.toRideError()) }
      )

    // startRide also receives a failed result, with the same flag and unlocker.
    return manager.startRide(
      result = result,
      vehicleId = vehicleId,
      isReservation = true,
      preWaitUnlocker = { it.unlockRide() }
    )
  }
}

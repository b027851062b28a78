package app.rides.ui

import analytics.VehicleIdEvent
import app.result.Result2
import io.bratavo.voi.ride.rides2.RideSheetViewModel
import location.LocationSample
import vehicles.Vehicle

/**
 * Tracks the find-vehicle event with the vehicle and user locations, then
 * calls the repository for the vehicle and shows the error if the call failed.
 */
class FindVehicleContinuation2(
    private val viewModel: RideSheetViewModel,
    private val vehicle: Vehicle,
) {
    suspend fun run() {
        // The event is tracked before the fetch, so it is sent even if the fetch fails. The
        // vehicle location carries timestamp 0 and null optional fields.
        viewModel.eventTracker.track(
            VehicleIdEvent(
                vehicleId = vehicle.vehicleId,
                vehicleLocation = LocationSample(vehicle.location.latitude, vehicle.location.longitude, 0L, null, null, null),
                userLocation = viewModel.locationProvider.getLocation(false, true),
            )
        )
        val result = viewModel.rideRepository.fetchVehicle(vehicle.vehicleId)
        if (result is Result2.Failure) {
            viewModel.showError(result.error)
        }
    }
}

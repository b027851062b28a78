/*
 * Suspending click handler that records an analytics event for a vehicle and then starts the
 * scooter-finding action. The event pairs the vehicle's last known position with a freshly awaited
 * user location.
 */
package app.ui.lambdas2

import io.bratavo.voi.home.HomeViewModel
import location.LocationSample
import analytics.VehicleIdEvent
import vehicles.Vehicle

class FindScooterClickCoroutine(val source: Vehicle, val viewModel: HomeViewModel) {

    suspend operator fun invoke() {
        val location = source.location
        // The vehicle position is wrapped with a zero timestamp and no further fields.
        val lastPosition = LocationSample(location.latitude, location.longitude, 0L, null, null, null)
        val userLocation = viewModel.locationProvider.awaitLocation(false, true)
        val event = VehicleIdEvent(source.vehicleId, lastPosition, userLocation)
        viewModel.analyticsTracker.track(event)
        // Runs only after the location await and tracking have finished.
        viewModel.scooterFinder.findScooter(this.source.vehicleId)
    }
}

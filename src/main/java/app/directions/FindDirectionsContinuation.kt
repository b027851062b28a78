/*
 * Computes a walking route from the user's last known location to the vehicle whose id matches
 * suggestionId, and publishes it on the provider's suggestions.
 */
package app.directions

import app.result.Result2
import app.route.RoutingProfile
import map.geo.GeoPoint

class FindDirectionsContinuation(
  val provider: DestinationSuggestions,
  val suggestionId: String?
) {

  /**
   * Any missing input (no matching vehicle, no vehicle location, no user location) or a
   * non-success result returns without touching suggestions, so the previous routes stay visible.
   */
  suspend fun run() {
    val suggestedVehicle =
      provider.vehiclesKeeper.getActiveBooking().find { it.vehicle.vehicleId == suggestionId } ?: return
    val destination = suggestedVehicle.vehicle.location ?: return
    val userLocation = provider.locationProvider.lastKnownLocation() ?: return
    val result =
      provider.directionsResolver.calculate(
        GeoPoint(userLocation.latitude, userLocation.longitude),
        GeoPoint(destination.latitude, destination.longitude),
        RoutingProfile.WALKING
      )
    (result as? Result2.Success)?.let { provider.suggestions.value = it.value }
  }
}

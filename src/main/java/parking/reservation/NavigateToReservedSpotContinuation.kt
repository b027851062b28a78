/*
 * Looks up the spot's geo point and cached name through the keeper's areas puller, then hands both
 * to destination suggestions to navigate there.
 */
package parking.reservation

import Bw.CollectionUtils3

class NavigateToReservedSpotContinuation(
    val keeper: ParkingSpotSelectionKeeperImpl,
    val spotId: String,
) {
    suspend operator fun invoke() {
        // Without a zone for the spot, nothing happens.
        val geoPoint = keeper.areasPuller.fetchZone(spotId)?: return
        // The name is null when live data is unset or lacks this spot.
        val name = keeper.areasPuller.getLiveData().value?.values?.let { CollectionUtils3.flatten(it) }?.firstOrNull { it.id == spotId }?.name
        keeper.destinationSuggestions.navigateToSpot(spotId, geoPoint, name)
    }
}

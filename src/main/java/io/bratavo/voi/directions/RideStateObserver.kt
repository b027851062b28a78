/*
 * Function object that derives the showFindParking flag from a ride state and zone info pair and
 * stores it in the shared search state.
 */
package io.bratavo.voi.directions

import a4.update
import androidx.lifecycle.MediatorLiveData
import io.bratavo.voi.ride.RideState
import lw.ZoneInfo

class RideStateObserver(private val state: MediatorLiveData<SearchLocationViewModel.State>) : (Pair<RideState, ZoneInfo>) -> Unit {
    override fun invoke(data: Pair<RideState, ZoneInfo>) {
        val rideState = data.first
        val zoneInfo = data.second
        state.update(null) {
            // The flag is true only when both parts hold: riding in a zone without parking zones
            // gives false, and so does any non-riding state, even with parking zones.
            it.copy(showFindParking = rideState is RideState.Riding && zoneInfo.hasParkingZones)
        }
    }
}

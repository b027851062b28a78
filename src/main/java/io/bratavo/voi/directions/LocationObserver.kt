/*
 * Function object that writes each new location, null included, into the shared search state as
 * userLocation and copies every other field unchanged.
 */
package io.bratavo.voi.directions

import a4.update
import androidx.lifecycle.MediatorLiveData
import tu.VehicleLocation

class LocationObserver(private val state: MediatorLiveData<SearchLocationViewModel.State>) : (VehicleLocation?) -> Unit {
    override fun invoke(userLocation: VehicleLocation?) {
        state.update(null) { it.copy(userLocation = userLocation) }
    }
}

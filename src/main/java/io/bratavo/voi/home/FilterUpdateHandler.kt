/*
 * Passes each filter the vehicles keeper emits to LiveDataUtils.update as a FilterUpdateAction, so
 * the shared state tracks the current filter.
 */
package io.bratavo.voi.home

import androidx.lifecycle.MediatorLiveData
import io.bratavo.voi.home.VehiclesFilterViewModel.State
import livedata.LiveDataUtils
import vehicles.VehiclesKeeper

internal class FilterUpdateHandler(private val state: MediatorLiveData<State>) :
    Function1<VehiclesKeeper.VehicleFilter, Unit> {
    override fun invoke(currentFilter: VehiclesKeeper.VehicleFilter) {
        // The null second argument is passed the same way in all three handlers.
        LiveDataUtils.update(state, null, FilterUpdateAction(currentFilter))
    }
}

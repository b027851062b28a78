/*
 * Keeps one MediatorLiveData of filter state, seeded at construction and then updated by three
 * handlers. Each handler listens to one source: filter changes, geo snapshots or the hyre feature
 * flag.
 */
package io.bratavo.voi.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import events.SingleLiveEvent
import features.FeaturesRegistry
import geo.GeoData
import unnamed.VehicleTypeSetFactory
import vehicles.VehicleType
import vehicles.VehiclesKeeper

class VehiclesFilterViewModel(
    val vehiclesKeeper: VehiclesKeeper,
    geoData: GeoData,
    featuresRegistry: FeaturesRegistry
) : ViewModel() {

    val state: MediatorLiveData<State>

    init {
        SingleLiveEvent<Any?>(null)
        // Seeding the value first gives observers a State before any source emits: the keeper's
        // current filter, scooters only, and hyre disabled.
        state =
            MediatorLiveData<State>().apply { value = State(vehiclesKeeper.currentFilter(), VehicleTypeSetFactory.setOf(VehicleType.SCOOTER), false) }

        // MediatorLiveData only observes these sources while state itself has active observers.
        state.addSource(vehiclesKeeper.filterUpdates(), FilterUpdateHandler(state))
        state.addSource(geoData.updates(), GeoDataHandler(state))
        state.addSource(featuresRegistry.hyreIntegrationFeature().enabled, FeaturesHandler(state))
    }

    data class State(
        val currentFilter: VehiclesKeeper.VehicleFilter,
        val supportedVoiVehicleTypes: Set<VehicleType>,
        val isHyreIntegrationEnabled: Boolean
    )
}

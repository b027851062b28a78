package io.bratavo.voi.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import features.FeaturesRegistry
import geo.GeoDataSource
import app.ui.text.SingleEventLiveData
import vehicles.VehiclesKeeper
import vehicles.VehiclesKeeper.Filter
import vehicles.VoiVehicleType
import vehicletypes.supportedTypes

class HomeFilterViewModel(
    private val vehiclesKeeper: VehiclesKeeper,
    geoData: GeoDataSource,
    featuresRegistry: FeaturesRegistry,
) : ViewModel() {
    private val filterApplyEvent = SingleEventLiveData<Boolean>(null)
    val state = MediatorLiveData<State>()

    init {
        // Seeded before adding sources so the copy() calls below act on a non-null state.
        state.value = State(
            currentFilter = vehiclesKeeper.vehicleTypeFilter,
            supportedVoiVehicleTypes = VoiVehicleType.SCOOTER.supportedTypes(),
        )
        // The emitted value is ignored; the filter is re-read from vehiclesKeeper on every
        // vehicles update.
        state.addSource(vehiclesKeeper.vehiclesLiveData, FunctionObserver<Any?> {
            state.value = state.value?.copy(currentFilter = vehiclesKeeper.vehicleTypeFilter)
        })
        // Each area status change recomputes the supported types, since they may differ by area.
        state.addSource(geoData.areaStatus, FunctionObserver<Any?> {
            state.value = state.value?.copy(supportedVoiVehicleTypes = VoiVehicleType.SCOOTER.supportedTypes())
        })
    }

    data class State(
        val currentFilter: Filter,
        val supportedVoiVehicleTypes: Set<VoiVehicleType>,
        val isHyreIntegrationEnabled: Boolean = false,
    )
}

package io.bratavo.voi.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import app.ui.text.SingleEventLiveData
import vehicles.VehicleType
import vehicles.VehiclesKeeper
import vehicles.VehiclesKeeper.Filter

class HomeFilterViewModel(
    private val vehiclesKeeper: VehiclesKeeper,
    private val geoData: AreaStatusProvider,
    featuresRegistry: FeatureRegistry,
) : ViewModel() {
    private val filterApplyEvent = SingleEventLiveData<Boolean>(null)
    val state = MediatorLiveData<State>()

    /** Fires true once the chosen filter is handed to the vehicles keeper. */
    val filterApplied: SingleEventLiveData<Boolean> get() = filterApplyEvent

    init {
        // Seeded before adding sources so the copy() calls below act on a non-null state.
        state.value = State(
            currentFilter = vehiclesKeeper.getVehicleTypeFilter(),
            supportedVoiVehicleTypes = supportedTypes(),
        )
        // The emitted value is ignored; the filter is re-read from vehiclesKeeper on every
        // vehicles update.
        state.addSource(vehiclesKeeper.getVehiclesLiveData()) {
            state.value = state.value?.copy(currentFilter = vehiclesKeeper.getVehicleTypeFilter())
        }
        // Each area status change recomputes the supported types, since they may differ by area.
        state.addSource(geoData.getState()) {
            state.value = state.value?.copy(supportedVoiVehicleTypes = supportedTypes())
        }
    }

    /** The zone's vehicle types; scooters where no zone is known. */
    private fun supportedTypes(): Set<VehicleType> =
        geoData.getState().value?.supportedVehicleTypes ?: setOf(VehicleType.SCOOTER)

    /** Shows every supported type. */
    fun selectAll() {
        state.value = state.value?.let { it.copy(currentFilter = Filter.FilterByVehicleType(it.supportedVoiVehicleTypes)) }
    }

    /** The filter the sheet built, shown until it is applied. */
    fun select(filter: Filter) {
        state.value = state.value?.copy(currentFilter = filter)
    }

    /** Hands the chosen filter to the vehicles keeper. */
    fun apply() {
        state.value?.currentFilter?.let { vehiclesKeeper.setFilter(it) }
        filterApplyEvent.value = true
    }

    data class State(
        val currentFilter: Filter,
        val supportedVoiVehicleTypes: Set<VehicleType>,
        val isHyreIntegrationEnabled: Boolean = false,
    )
}

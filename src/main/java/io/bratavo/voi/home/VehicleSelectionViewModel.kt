/*
 * Builds the state for a list of selected vehicles and handles taps on its items. A StateLiveData
 * folds two inputs into State: the keeper's filter combined with its partner vehicle list, and the
 * ride prerequisites status. That state is mapped into display items. A tap on an item either
 * hands a BindingAttempt to the ride controller or emits a one-shot URL navigation event.
 */
package io.bratavo.voi.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import analytics.HyreDeepLinkOpenEvent
import analytics.EventTracker
import app.geo.AreaStatusProvider
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideController
import app.flow3.CombinedLiveData
import app.flow3.StateLiveData
import app.ui.callbacks.RidePrerequisitesStatus
import app.ui.callbacks.RidePrerequisitesChecker
import ride.PriceComponentItem
import app.resources.ResourceProvider
import app.scope.ScopedViewModel
import app.ui.text.SingleEventLiveData
import app.ui.text.SpanFormatter
import vehicles.SelectedVehicleDetails
import vehicles.VehiclesKeeper
import vehicles.VehicleType
import kotlin.coroutines.CoroutineContext

private const val HYRE_DEEPLINK_FORMAT = "https://link.hyre.no/h?communityvehiclestation=%s&u=app_deeplink"

internal class VehicleSelectionViewModel(
    private val vehiclesKeeper: VehiclesKeeper,
    private val rideFlow: RideController,
    private val resourceProvider: ResourceProvider,
    private val geoData: AreaStatusProvider,
    private val spannableUtils: SpanFormatter,
    private val analyticsEventDispatcher: EventTracker,
    ridePrerequisitesChecker: RidePrerequisitesChecker,
    uiCoroutineContext: CoroutineContext
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Passed to toSelectedVehicleItems on every mapping, so whatever it stores persists across
     * state emissions for this view model's life.
     */
    private val vehicleCache = mutableMapOf<String, VehicleType>()

    /**
     * Starts from State() defaults; each source rewrites its own fields from the previous state.
     */
    private val stateFlow = StateLiveData(State()) {
        // The vehicles the keeper's filter selects by id (a tapped partner car: VehicleSelector) are the selection.
        addSource(CombinedLiveData(vehiclesKeeper.getFilter(), vehiclesKeeper.getHyreVehicles(), false)) { state, (filter, cars) ->
            val ids = (filter as? VehiclesKeeper.Filter.FilterById)?.ids.orEmpty()
            SelectedVehiclesReducer(state, cars.filter { it.vehicle.id in ids }.map { SelectedVehicleDetails.SelectedHyreVehicleDetails(it.vehicle, it.priceModel) })
        }
        // True only when the status is a RidePrerequisitesStatus and canProceed rejects it; any
        // other value clears the flag.
        addSource(ridePrerequisitesChecker.getStatusData()) { state, status ->
            state.copy(ridePrerequisitesUserActionRequired = status is RidePrerequisitesStatus && !ridePrerequisitesChecker.canProceed(status))
        }
    }
    private val events = SingleEventLiveData<NavigationEvent>(null)
    val eventFlow: LiveData<NavigationEvent> = events
    /**
     * Re-runs the mapping on every state change, reusing vehicleCache.
     */
    val stateLiveData = stateFlow.map { state ->
        state.toSelectedVehicleItems(resourceProvider, geoData, spannableUtils, vehicleCache)
    }
    val state get() = stateFlow.value ?: throw IllegalStateException("state value cannot be null")

    /**
     * Matches the id against both detail kinds. An unknown id returns early, leaving the filter
     * untouched.
     */
    fun onVehicleItemClicked(vehicleItemId: String) {
        val selected = state.selectedVehicleDetails.find {
            when (it) {
                is SelectedVehicleDetails.SelectedVoiVehicleDetails -> it.vehicle.id == vehicleItemId
                is SelectedVehicleDetails.SelectedHyreVehicleDetails -> it.vehicle.id == vehicleItemId
            }
        }
        if (selected == null) {
            return
        }
        // Clear the vehicle type filter before acting on the selection.
        vehiclesKeeper.setVehicleTypeFilter(
            VehiclesKeeper.Filter.FilterByVehicleType(emptyArray<VehicleType>().toSet())
        )
        // For example, bookingDurationMinutes = 15 yields BindingSource.Booking, and null yields
        // TapToRide. The last two arguments are always passed as null.
        when (selected) {
            is SelectedVehicleDetails.SelectedVoiVehicleDetails -> {
                rideFlow.showError(
                    BindingAttempt(
                        selected.vehicle.shortName,
                        if (state.bookingDurationMinutes == null) BindingAttempt.BindingSource.TapToRide
                        else BindingAttempt.BindingSource.Booking
                    ),
                    null,
                    null
                )
            }
            is SelectedVehicleDetails.SelectedHyreVehicleDetails -> {
                // The analytics event is sent before the navigation event; the tapped id is
                // substituted into the format's single placeholder.
                analyticsEventDispatcher.track(HyreDeepLinkOpenEvent())
                events.value = NavigationEvent.HandleUrl(HYRE_DEEPLINK_FORMAT.format(vehicleItemId))
            }
        }
    }

    /**
     * Replaces the whole selection list and keeps every other State field.
     */
    private object SelectedVehiclesReducer : Function2<State, List<SelectedVehicleDetails>, State> {
        override fun invoke(state: State, selectedVehicles: List<SelectedVehicleDetails>) =
            state.copy(selectedVehicleDetails = selectedVehicles)
    }

    /**
     * Defaults describe a user not on a ride, with nothing selected and no booking duration.
     */
    data class State(
        val isUserOnTheRide: Boolean = false,
        val selectedVehicleDetails: List<SelectedVehicleDetails> = emptyList(),
        val bookingDurationMinutes: Int? = null,
        val ridePrerequisitesUserActionRequired: Boolean = false
    )

    sealed class NavigationEvent {
        data class HandleUrl(val url: String): NavigationEvent()

        object ShowEvent : NavigationEvent()
        object DismissEvent : NavigationEvent()
        object CloseEvent : NavigationEvent()
    }

    data class VehicleUiInfo(
        val shouldShowQrIcon: Boolean,
        val displayId: String?,
        val displayName: String?,
        val fuelIcon: Int,
        val displayFuelLevel: String,
        val helmetUiInfo: HelmetUiModel
    ) {
        data class HelmetUiModel(val status: String? = null)
    }

    data class SelectedVehicleItem(
        val id: String,
        val vehicleUiInfo: VehicleUiInfo,
        val priceComponents: List<PriceComponentItem>,
        val voiActionsUi: VoiActionsUi?,
        val hyreActionsUi: HyreActionsUi?,
    ) {
        data class VoiActionsUi(
            val actionButtonText: String,
            val isRebalanced: Boolean,
            val rebalancedText: String
        )

        data class HyreActionsUi(
            val externalLinkIcon: Int = 2131231449,
            val deepLinkCaption: String,
            val infoLinkCaption: String
        )
    }
}

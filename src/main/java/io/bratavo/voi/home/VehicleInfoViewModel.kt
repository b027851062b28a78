/*
 * Turns the vehicles currently selected on the map into display models for an info panel and acts
 * when the user picks one. A ReducerStore folds four reactive sources (selected vehicles, ride
 * flow state, distance data and ride prerequisites) into one immutable State, and vehicleItems
 * maps each State into a list of SelectedVehicleItem. selectVehicleItem reads the latest State. It
 * either starts a ride through RideFlow or dispatches an analytics event and emits a URL action
 * through events.
 */
package io.bratavo.voi.home

import a4.LiveDataUtils
import av.ReducerStore
import io.bratavo.voi.R
import io.bratavo.voi.ride.RideFlow
import io.bratavo.voi.ride.RideRequest
import j00.UiCoroutineContext
import jv.EventTracker
import jv.HyreVehicleSelectedEvent
import lw.GeoData
import mu.BaseViewModel
import nz.VehicleItem
import nz.VehicleType
import nz.VehicleUiInfoMapper
import nz.VehiclesKeeper
import ry.PriceComponent
import ry.PriceComponentMapper
import ry.PriceComponentUi
import su.ResourceProvider
import uy.PrerequisitesChecker
import zu.SingleLiveEvent
import zu.SpannableUtils
import kotlin.math.roundToInt

class VehicleInfoViewModel(
    private val vehiclesKeeper: VehiclesKeeper,
    private val rideFlow: RideFlow,
    private val resourceProvider: ResourceProvider,
    private val geoData: GeoData,
    private val spannableUtils: SpannableUtils,
    private val analyticsEventDispatcher: EventTracker,
    ridePrerequisitesChecker: PrerequisitesChecker,
    uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

  /**
   * Each source below folds its latest emission into State with copy, so every field is owned by
   * exactly one source and the others keep their values.
   */
  private val uiState: ReducerStore<State> = ReducerStore(State()) {
    it.updateFromReactiveSource(vehiclesKeeper.events(), null) { newState, selectedVehicles ->
      newState.copy(selectedVehicleDetails = selectedVehicles)
    }
    // bookingDurationMinutes is non-null only while a booking has started; vehicleItems and
    // selectVehicleItem both treat non-null as "booked mode".
    it.updateFromReactiveSource(rideFlow.state, null) { newState, rideFlowState ->
      newState.copy(
        isUserOnTheRide = rideFlowState.isUserOnTheRide(),
        bookingDurationMinutes =
          if (rideFlowState.isBookingStarted()) rideFlowState.bookingDuration else null
      )
    }
    it.updateFromReactiveSource(geoData.distanceToBikesAboveThreshold, null) { state, _ ->
      state
    }
    // A null prerequisites emission counts as no action required.
    it.updateFromReactiveSource(ridePrerequisitesChecker.events(), null) { state, prerequisites ->
      state.copy(ridePrerequisitesUserActionRequired = prerequisites?.mandatoryActionRequired ?: false)
    }
  }

  /**
   * Carries one-shot actions to the view; only HandleUrl is emitted in this class.
   */
  private val _events = zu.SingleLiveEvent<ViewAction>(null)
  val events: SingleLiveEvent<ViewAction> = _events

  /**
   * Produces one SelectedVehicleItem per selected vehicle, in the same order, recomputed on every
   * State change.
   */
  val vehicleItems = LiveDataUtils.map(uiState) { state: State ->
    state.selectedVehicleDetails.map { selectedVehicle ->
      when (selectedVehicle) {
        is VehicleItem.Voi -> {
          // voiActionsUi is dropped (null) when prerequisites need user action or the user is
          // already riding. isRebalanced needs both the vehicle flag and a "minutes_included"
          // component. rebalancedText falls back to 0 minutes when that component is absent.
          SelectedVehicleItem(
            id = selectedVehicle.vehicle.id,
            vehicleUiInfo = VehicleUiInfoMapper.map(selectedVehicle.vehicle),
            priceComponents = selectedVehicle.priceComponents.asUiElements(rebalanceOffered = selectedVehicle.rebalanced),
            voiActionsUi = SelectedVehicleItem.VoiActionsUi(
              actionButtonText = state.bookingDurationMinutes
                ?.let { resourceProvider.getString(R.string.book_for_x_minutes, it) ?: resourceProvider.getString(R.string.book_now) }
                ?: resourceProvider.getString(R.string.book_now),
              isRebalanced = selectedVehicle.vehicle.showsIncludedMinutes &&
                selectedVehicle.priceComponents.any { it.key == "minutes_included" },
              rebalancedText = resourceProvider.getString(R.string.to_receive_a_ride_for_free) +
                " - " +
                resourceProvider.getString(R.string.away_from_here_minutes_confirm,
                  selectedVehicle.priceComponents.firstOrNull { it.key == "minutes_included" }?.value
                    ?: 0
                )
            ).takeIf { state.ridePrerequisitesUserActionRequired.not() && state.isUserOnTheRide.not() },
            hyreActionsUi = null
          )
        }
        is VehicleItem.Hyre -> {
          // Hyre items get up to two price rows, day before hour, each omitted when its price is
          // null. For example, only pricePerHour set gives a single row.
          val pricing = selectedVehicle.pricing
          SelectedVehicleItem(
            id = selectedVehicle.station.id,
            vehicleUiInfo = selectedVehicle.toVehicleUiInfo(),
            priceComponents = listOfNotNull(
              pricing.pricePerDay?.let { price ->
                PriceComponentUi(
                  "hyre_price_per_day",
                  resourceProvider.getString(2132085752),
                  false,
                  spannableUtils.createSpannable(resourceProvider.formatPrice(price))
                )
              },
              pricing.pricePerHour?.let { price ->
                PriceComponentUi(
                  "hyre_price_per_hour",
                  resourceProvider.getString(2132085753),
                  false,
                  spannableUtils.createSpannable(resourceProvider.formatPrice(price))
                )
              }
            ),
            voiActionsUi = null,
            hyreActionsUi = SelectedVehicleItem.HyreActionsUi(
              deepLinkCaption = resourceProvider.getString(R.string.open_hyre),
              infoLinkCaption = resourceProvider.getString(R.string.view_details, *emptyArray<Any>())
            )
          )
        }
      }
    }
  }

  /**
   * Keys are untyped, so any object can serve as a request key.
   */
  private val pendingRequests = mutableMapOf<Any, Boolean>()

  fun getUiState(): State {
    // Throws IllegalStateException when the store holds no value, so callers never see a null
    // State.
    return uiState.value ?: throw IllegalStateException("state value cannot be null")
  }

  fun selectVehicleItem(vehicleItemId: String) {
    // An id not among the current selection is ignored silently.
    val vehicleItem = getUiState().selectedVehicleDetails.find { it.id == vehicleItemId } ?: return
    vehiclesKeeper.setFilter(VehiclesKeeper.VehicleFilter.Types(emptyList<VehicleType>()), false)
    when (vehicleItem) {
      is VehicleItem.Voi -> {
        // The ride type follows State. A booking duration of, say, 15 gives
        // RideRequest.Type.Booked, and null gives Type.Open.
        RideRequest(vehicleItem.vehicle.vehicleNumber, type = getUiState().bookingDurationMinutes?.let { RideRequest.Type.Booked } ?: RideRequest.Type.Open)
          .let { rideFlow.startRide(it, null, null) }
      }
      is VehicleItem.Hyre -> {
        analyticsEventDispatcher.dispatch(HyreVehicleSelectedEvent())
        // The item id is substituted into the URL template with format before the view receives
        // it.
        _events.setValue(ViewAction.HandleUrl("https://link.hyre.no/h?communityvehiclestation=%s&u=voi_deeplink".format(vehicleItemId)))
      }
    }
  }

  private fun VehicleItem.Hyre.toVehicleUiInfo() = VehicleUiInfo(
    shouldShowQrIcon = false,
    displayId = station.displayId,
    displayName = station.displayName,
    fuelIcon = R.drawable.ic_hyre_gas,
    displayFuelLevel = station.fuelLevel?.let { "${(it.toFloat() * 100).roundToInt()}%" } ?: "?",
    helmetUiInfo = null
  )

  private fun List<PriceComponent>.asUiElements(rebalanceOffered: Boolean = false): List<PriceComponentUi> {
    return map { it.asUiElement(rebalanceOffered) }
  }

  /**
   * Delegates to PriceComponentMapper, forwarding rebalanceOffered so rebalanced Voi vehicles can
   * be rendered differently.
   */
  private fun PriceComponent.asUiElement(rebalanceOffered: Boolean = false): PriceComponentUi {
    return PriceComponentMapper.map(this, rebalanceOffered, resourceProvider, spannableUtils)
  }

  sealed class ViewAction {
    object Refresh : ViewAction()
    object Close : ViewAction()
    object Dismiss : ViewAction()
    data class HandleUrl(val url: String) : ViewAction()
  }

  /**
   * Defaults describe an empty selection with no ride, no booking and no required prerequisite
   * action.
   */
  data class State(
    val isUserOnTheRide: Boolean = false,
    val selectedVehicleDetails: List<VehicleItem> = emptyList(),
    val bookingDurationMinutes: Int? = null,
    val ridePrerequisitesUserActionRequired: Boolean = false
  )

  /**
   * At most one of voiActionsUi and hyreActionsUi is non-null, depending on which VehicleItem kind
   * produced the item.
   */
  data class SelectedVehicleItem(
    val id: String,
    val vehicleUiInfo: VehicleUiInfo,
    val priceComponents: List<PriceComponentUi>,
    val voiActionsUi: VoiActionsUi?,
    val hyreActionsUi: HyreActionsUi?
  ) {
    data class VoiActionsUi(
      val actionButtonText: String,
      val isRebalanced: Boolean,
      val rebalancedText: String
    )

    data class HyreActionsUi(
      val externalLinkIcon: Int = R.drawable.ic_external_link,
      val deepLinkCaption: String,
      val infoLinkCaption: String
    )
  }

  data class VehicleUiInfo(
    val shouldShowQrIcon: Boolean,
    val displayId: String?,
    val displayName: String?,
    val fuelIcon: Int,
    val displayFuelLevel: String,
    val helmetUiInfo: HelmetUiModel?
  ) {
    data class HelmetUiModel(
      val status: Int? = null
    )
  }
}

/*
 * Turns vehicle, booking, ride and feature-flag state into LiveData for the ride map: nearby
 * markers with one highlighted, markers split into scooters and bikes, a combined selected-markers
 * state, zone styling rules and cluster callbacks. Data enters from VehiclesKeeper, AppRideState,
 * RideController and RideRepository. It passes through MediatorLiveData objects that rebuild their
 * whole value from the current source values whenever any source changes. The selected-markers
 * state takes one of two paths, chosen by the rides2 feature flag. Construction requests zone
 * coordinates and starts a vehicle-loading trace that ClusterState stops later. The view model
 * registers one observer without a lifecycle owner, which onCleared removes, and the nested
 * objects are grouped for the screen through MapScreenActions.
 */
package app.ride.map

import actions.MapActions
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import booking.AppRideState
import com.google.firebase.perf.FirebasePerformance
import app.feature.config.FeaturesRegistry
import app.feature.config.isEnabled
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.rides2.displayStatus
import livedata.combine
import livedataext.mapNonNull
import location.LocationProvider
import mapbox.MapRoutes
import mapbox.MapboxFeaturesExtractor
import markers.GroupRideRole
import app.analytics3.MapScreenHandlers
import markers.RouteLineStyle
import markers.SelectedMarkersState
import app.map.vehicle.VehicleMarker
import app.map.vehicle.VehicleMarkersByType
import markers.VehicleType
import markers.ZoneIcon
import markers.ZoneLayerState
import markers.ZoneRulesSource
import parking.ParkingSpotSelectionKeeper
import app.ui.callbacks.RidePrerequisitesChecker
import app.resources.ResourceProvider
import app.rides.ui.RideRepository
import rides.RideStatus
import routes.MapPosition
import routes.RouteProvider
import routing.TravelMode
import tracing.TraceRegistry
import app.user.UserInfoRepository
import app.location.follow.FollowUserLocationKeeper
import vehicles.KartaVehiclesKeeper
import vehicles.LockState
import vehicles.VehicleCategory
import vehicles.VehicleSelectionListener
import vehicles.VehiclesKeeper
import vehicles.VoiVehicleWithPrice
import zones.AreasPuller
import zones.AssociatedAreaKeeper
import app.geo.ZoneType
import zones.ZonesCoordinatesPuller
import java.util.Locale

/**
 * Constructor parameters without val are used only by property initializers and init blocks, or
 * passed into nested objects. Parameters kept as properties are read later by inner classes or by
 * the update functions.
 */
class RideMapViewModel(
    private val resourceProvider: ResourceProvider,
    locationProvider: LocationProvider,
    vehiclesKeeper: VehiclesKeeper,
    private val kartaVehiclesKeeper: KartaVehiclesKeeper,
    vehiclesSelectionMediator: VehicleSelectionListener,
    associatedAreaKeeper: AssociatedAreaKeeper,
    areasPuller: AreasPuller,
    actions: MapActions,
    private val mapboxFeaturesExtractor: MapboxFeaturesExtractor,
    userInfoRepository: UserInfoRepository,
    followUserLocationKeeper: FollowUserLocationKeeper,
    bookedVehicleRoutesProvider: RouteProvider,
    parkingRoutesProvider: RouteProvider,
    zonesCoordinatesPuller: ZonesCoordinatesPuller,
    analyticsEventDispatcher: EventTracker,
    internal val rideFlow: RideController,
    private val appRideState: AppRideState,
    internal val featuresRegistry: FeaturesRegistry,
    internal val ridePrerequisitesChecker: RidePrerequisitesChecker,
    private val parkingSpotSelectionKeeper: ParkingSpotSelectionKeeper,
    traceRegistry: TraceRegistry,
    internal val rideManager: RideRepository,
) : ViewModel() {

    init {
        // Zone coordinates are requested once per view model instance, as soon as it is built.
        zonesCoordinatesPuller.request()
        // Measures vehicle loading; the running trace is handed to the registry.
        val trace = FirebasePerformance.getInstance().newTrace("vehicle_loading_trace")
        trace.start()
        // The trace stays running under this key until ClusterState.clusterLabels removes and
        // stops it.
        traceRegistry.traces["vehicle_loading_trace"] = trace
    }

    /**
     * Read as the preview marker when selected markers are rebuilt, and a change to it triggers
     * that rebuild through _parkingMutableLive.
     */
    private val vehicleBottomSheetContentMutableLive = MutableLiveData<VehicleMarker?>()

    private val bottomSheetVehicleMutableLive = MutableLiveData<VehicleType?>()

    /**
     * Filled only by availableVehicleTypesObserver and exposed as parkingStatus.
     */
    private val bottomSheetBookedLive = MutableLiveData<List<VehicleType>>()

    private val availableVehicleTypes = vehiclesKeeper.availableVehicleTypes

    /**
     * Each list from availableVehicleTypes is copied as is; setValue here relies on LiveData
     * delivering observer callbacks on the main thread.
     */
    private val availableVehicleTypesObserver = Observer<List<VehicleType>> { types ->
        bottomSheetBookedLive.value = types
    }

    init {
        // This observer has no lifecycle owner, so every emitted list reaches
        // bottomSheetBookedLive even when nothing observes it, until onCleared removes it.
        availableVehicleTypes.observeForever(availableVehicleTypesObserver)
    }

    /**
     * Starting from an empty list means readers of .value, such as updateSelectedMarkers and
     * updateMarkersByType, get an empty list rather than null before the first emission.
     */
    private val _markersMutableLive: MediatorLiveData<List<VehicleMarker>> =
        MediatorLiveData<List<VehicleMarker>>().apply {
            value = emptyList()
            // Each vehicle is marked selected when its id equals the highlighted id. For example,
            // vehicles a and b with highlighted id "b" give [a unselected, b selected]. A null
            // vehicle list gives an empty marker list.
            val nearbyMarkers = combine(vehiclesKeeper.nearbyVehicles, vehiclesKeeper.highlightedVehicleId)
                .map { (vehicles, highlightedId) ->
                    vehicles.orEmpty().map { it.toVehicleMarker().copy(isSelected = it.id == highlightedId) }
                }
            // A MediatorLiveData observes its sources only while it has active observers, so this
            // list updates while markersByTypeLive or _parkingMutableLive is being observed.
            addSource(nearbyMarkers) { value = it }
        }

    private val _parkingMutableLive: MediatorLiveData<SelectedMarkersState> =
        MediatorLiveData<SelectedMarkersState>().apply {
            // Each of the six sources ignores its emitted value and calls the same full rebuild.
            // That rebuild reads the current .value of every input, so the order in which sources
            // emit does not change the result.
            addSource(appRideState.state) { updateSelectedMarkers(this, vehiclesKeeper) }
            addSource(vehiclesKeeper.bookingState) { updateSelectedMarkers(this, vehiclesKeeper) }
            addSource(vehiclesKeeper.selectedVehicle) { updateSelectedMarkers(this, vehiclesKeeper) }
            addSource(vehicleBottomSheetContentMutableLive) { updateSelectedMarkers(this, vehiclesKeeper) }
            addSource(vehiclesKeeper.vehicles) { updateSelectedMarkers(this, vehiclesKeeper) }
            // A change of the highlighted marker in the nearby list also rebuilds the selected
            // marker.
            addSource(_markersMutableLive) { updateSelectedMarkers(this, vehiclesKeeper) }
        }

    /**
     * The selected vehicle is hidden when rides2 is enabled. A null flag value counts as disabled,
     * and equal consecutive results are dropped.
     */
    val selectedVehicleLive =
        combine(vehiclesKeeper.selectedVehicle, featuresRegistry.rides2Feature.isEnabledLive)
            .map { (selected, isRides2Enabled) -> selected?.vehicle?.takeUnless { isRides2Enabled == true } }
            .distinctUntilChanged()

    val vehicleSelected = vehicleBottomSheetContentMutableLive.distinctUntilChanged()

    val hasNoVehicleSelected = bottomSheetVehicleMutableLive.distinctUntilChanged()

    val parkingStatus = bottomSheetBookedLive.distinctUntilChanged()

    /**
     * The associated area is read each time the lambda runs, not when it is created.
     */
    val zonesNonCoveredWithUserNotificationDisplayed: () -> Unit = {
        areasPuller.pull(associatedAreaKeeper.associatedArea)
    }
    /**
     * ZoneRules receives this view model during construction and reads
     * zonesNonCoveredWithUserNotificationDisplayed and colorHex at once. The lambda property must
     * therefore stay declared above this line, or ZoneRules would read it before it is
     * initialized.
     */
    val parkingSpotSettings = ZoneRules(this, analyticsEventDispatcher)

    val transportSideEffectDisplays = TransportModeMarkers()

    /**
     * Rebuilt when the categorized vehicles or the nearby markers change; nothing is emitted until
     * vehicles have a value.
     */
    val markersByTypeLive: MediatorLiveData<VehicleMarkersByType> =
        MediatorLiveData<VehicleMarkersByType>().apply {
            addSource(vehiclesKeeper.vehicles) { updateMarkersByType(this, vehiclesKeeper) }
            addSource(_markersMutableLive) { updateMarkersByType(this, vehiclesKeeper) }
        }
    /**
     * ClusterState maps markersByTypeLive while it is being constructed, so this property must
     * stay below markersByTypeLive.
     */
    val vehiclesClustering = ClusterState(analyticsEventDispatcher, vehiclesSelectionMediator, traceRegistry)
    val parkingAlertController = VehicleSelectionState()
    /**
     * MapScreenActions copies parkingSpotSettings, transportSideEffectDisplays, vehiclesClustering
     * and parkingAlertController when it is created, so it must stay declared after all four.
     */
    val mapboxServiceFacade = MapScreenActions(locationProvider, actions, zonesCoordinatesPuller, userInfoRepository, followUserLocationKeeper)
    val vehicleRoutes = MapRoutes(bookedVehicleRoutesProvider, parkingRoutesProvider)

    /**
     * Holds a fixed map that gives cycling and walking the same RouteLineStyle value; each call
     * returns the same map instance.
     */
    class TransportModeMarkers {
        private val modeMarkers: Map<TravelMode, RouteLineStyle>

        init {
            modeMarkers = mapOf(TravelMode.CYCLING to RouteLineStyle(0), TravelMode.WALKING to RouteLineStyle(0))
        }

        fun transportModeMarkers(): Map<TravelMode, RouteLineStyle> = modeMarkers
    }

    /**
     * Builds nine rules, one per zone layer id, with colours taken from colour resources through
     * colorHex. Each of the first seven rules maps the keys 13.0 and 15.0 to a mini icon and a
     * full icon, with alpha 0.25. The soft MPZ and free-floating rules use alpha 0.1 and have no
     * icons. The overcrowded parking variants reuse the no-parking colour and mini icon but have
     * their own full icons.
     */
    class ZoneRules(
        geocoder: RideMapViewModel,
        analyticsEventDispatcher: EventTracker,
    ) : ZoneRulesSource {
        /**
         * Per-instance flag, so the zone-rules analytics event is sent at most once for each
         * ZoneRules object.
         */
        private var wasShown = false
        private val rulesList: List<ZoneRulesSource.Rule>
        private val areas: () -> Unit

        override val rules: List<ZoneRulesSource.Rule>
            get() = rulesList

        init {
            rulesList = listOf(
                ZoneRulesSource.Rule(
                    title = ZoneType.NO_PARKING.layerId,
                    color = geocoder.colorHex(2131099722),
                    defaultAlpha = 0.25,
                    stateAlphaMap = mapOf(13.0 to ZoneIcon.NO_PARKING_ZONE_MINI, 15.0 to ZoneIcon.NO_PARKING_ZONE),
                ),
                ZoneRulesSource.Rule(
                    title = ZoneType.NO_RIDING.layerId,
                    color = geocoder.colorHex(2131099777),
                    stateColors = mapOf(ZoneLayerState.Highlighted to geocoder.colorHex(2131101097)),
                    defaultAlpha = 0.25,
                    stateAlphaMap = mapOf(13.0 to ZoneIcon.NO_RIDING_ZONE_MINI, 15.0 to ZoneIcon.NO_RIDING_ZONE),
                ),
                ZoneRulesSource.Rule(
                    title = ZoneType.GREAT_PARKING_SPOT.layerId,
                    color = geocoder.colorHex(2131101064),
                    defaultAlpha = 0.25,
                    stateAlphaMap = mapOf(13.0 to ZoneIcon.GREAT_PARKING_SPOT_MINI, 15.0 to ZoneIcon.GREAT_PARKING_SPOT),
                ),
                ZoneRulesSource.Rule(
                    title = ZoneType.GREAT_PARKING_SPOT_OVERCROWDED.layerId,
                    color = geocoder.colorHex(2131099722),
                    defaultAlpha = 0.25,
                    stateAlphaMap = mapOf(13.0 to ZoneIcon.NO_PARKING_ZONE_MINI, 15.0 to ZoneIcon.GREAT_PARKING_SPOT_DENIED),
                ),
                ZoneRulesSource.Rule(
                    title = ZoneType.PARKING_SPOT.layerId,
                    color = geocoder.colorHex(2131099846),
                    defaultAlpha = 0.25,
                    stateAlphaMap = mapOf(13.0 to ZoneIcon.PARKING_SPOT_MINI, 15.0 to ZoneIcon.PARKING_SPOT),
                ),
                ZoneRulesSource.Rule(
                    title = ZoneType.PARKING_SPOT_OVERCROWDED.layerId,
                    color = geocoder.colorHex(2131099722),
                    defaultAlpha = 0.25,
                    stateAlphaMap = mapOf(13.0 to ZoneIcon.NO_PARKING_ZONE_MINI, 15.0 to ZoneIcon.PARKING_SPOT_DENIED),
                ),
                ZoneRulesSource.Rule(
                    title = ZoneType.SLOW.layerId,
                    color = geocoder.colorHex(2131101096),
                    defaultAlpha = 0.25,
                    stateAlphaMap = mapOf(13.0 to ZoneIcon.SLOW_ZONE_MINI, 15.0 to ZoneIcon.SLOW_ZONE),
                ),
                ZoneRulesSource.Rule(
                    title = ZoneType.SOFT_MPZ.layerId,
                    color = geocoder.colorHex(2131100985),
                    defaultAlpha = 0.1,
                    stateAlphaMap = emptyMap(),
                ),
                ZoneRulesSource.Rule(
                    title = ZoneType.FREE_FLOATING.layerId,
                    color = geocoder.colorHex(2131099846),
                    defaultAlpha = 0.1,
                    stateAlphaMap = emptyMap(),
                ),
            )
            areas = geocoder.zonesNonCoveredWithUserNotificationDisplayed
        }

        /**
         * Only the first tap reports, carrying that tap's zone id; every later tap on this
         * instance does nothing.
         */
        val onZoneTapped: (String) -> Unit = { zoneId ->
            if (!wasShown) {
                wasShown = true
                analyticsEventDispatcher.onZoneRulesShown(zoneId)
            }
        }
    }

    /**
     * An inner class, so it can read markersByTypeLive and featuresRegistry from the enclosing
     * view model.
     */
    inner class ClusterState(
        analyticsEventDispatcher: EventTracker,
        vehiclesSelectionMediator: VehicleSelectionListener,
        traceRegistry: TraceRegistry,
    ) {
        private var wasShown = false
        /**
         * Passes the categorized markers through unchanged. The first time the mapping runs, it
         * reports that vehicles were shown, once per ClusterState.
         */
        val clusterSteps = mapNonNull(markersByTypeLive) { markersByType ->
            if (!wasShown) {
                wasShown = true
                analyticsEventDispatcher.onVehiclesShown()
            }
            markersByType
        }
        /**
         * Forwards the tapped vehicle id to the selection listener.
         */
        val clusterImages: (String) -> Unit = { vehicleId ->
            vehiclesSelectionMediator.onVehicleSelected(vehicleId)
        }

        init {
            // Cluster size thresholds and colours; nothing of them is kept here.
            val steps = listOf(99 to "100+", 49 to "50+", 19 to "20+", 9 to "10+")
            resourceProvider.getColor(2131099777)
            resourceProvider.getColor(2131101097)
        }

        /**
         * remove returns null once the trace is gone, so the trace started in init is stopped at
         * most once. onVehiclesRendered, however, is sent on every call.
         */
        val clusterLabels: () -> Unit = {
            traceRegistry.traces.remove("vehicle_loading_trace")?.stop()
            analyticsEventDispatcher.onVehiclesRendered()
        }
        /**
         * Follows the clustering feature flag directly.
         */
        val clusterImageScales: LiveData<Boolean> = featuresRegistry.clusteringFeature.isEnabledLive
    }

    inner class VehicleSelectionState {
        private val parkingEnabled: LiveData<Boolean> = featuresRegistry.kartaFeature.isEnabledLive
        /**
         * True while the Karta vehicle list is non-empty.
         */
        val maintenanceSettings = kartaVehiclesKeeper.vehicles.map { vehicles -> vehicles.isNotEmpty() }
        /**
         * The handler receives the enclosing view model rather than this selection state.
         */
        val kartaLayerHandler = KartaLayerHandler(this@RideMapViewModel)
    }

    /**
     * Groups the map's handler objects behind MapScreenHandlers; the two overrides return the zone
     * rules and the selection state.
     */
    inner class MapScreenActions(
        locationProvider: LocationProvider,
        actions: MapActions,
        zonesCoordinatesPuller: ZonesCoordinatesPuller,
        userInfoRepository: UserInfoRepository,
        followUserLocationKeeper: FollowUserLocationKeeper,
    ) : MapScreenHandlers {
        val zoneRules = parkingSpotSettings
        val transportModeMarkers = transportSideEffectDisplays
        val clusterState = vehiclesClustering
        val selectionState = parkingAlertController

        init {
            // The mapped location is not kept.
            locationProvider.location.map { location -> location != null }
        }

        private val closedVehiclesLive = actions.filters().live().map { filter ->
            filter.takeUnless { rideFlow.state.value is RideState.Ongoing }
        }
        private val allowParkingSettingLive = zonesCoordinatesPuller.zonesCoordinates.map { coordinates ->
            coordinates != null
        }
        private val currentFeatureIdsLive = userInfoRepository.userInfo.map { userInfo ->
            userInfo?.featureIds.orEmpty()
        }
        /**
         * Bound to this keeper instance, so calling it switches off follow-user-location on that
         * keeper.
         */
        val currentMapPositionUpdate: () -> Unit = followUserLocationKeeper::switchOff
        /**
         * Exposes the parking spot selection keeper's LiveData directly.
         */
        val selectedParkingSpotId: LiveData<String> = parkingSpotSelectionKeeper.selectedSpotId

        override fun getSymbolStyle(): ZoneRules = zoneRules
        override fun getLabelStyle(): VehicleSelectionState = selectionState
    }

    /**
     * Writes one SelectedMarkersState into the mediator on each call. With rides2 enabled it reads
     * RideRepository and returns early; otherwise it builds the state from RideController, the
     * booking and the vehicle list.
     */
    private fun updateSelectedMarkers(
        mediator: MediatorLiveData<SelectedMarkersState>,
        vehiclesKeeper: VehiclesKeeper,
    ) {
        if (featuresRegistry.rides2Feature.isEnabled()) {
            // Reads the ride repository's current state synchronously instead of observing it.
            val ridesState = rideManager.rides().state.value
            var selectedMarker = _markersMutableLive.value?.firstOrNull { it.isSelected }
            val previewMarker = vehicleBottomSheetContentMutableLive.value
            val rides = ridesState.rides
            // For example, rides [R reserved, P paused, A active] give booked [R], paused [P] and
            // other [A].
            val reservedRides = rides.filter { it.displayStatus() == RideStatus.RESERVED }
            val pausedRides = rides.filter { it.displayStatus() == RideStatus.PAUSED }
            // Subtraction removes rides by equality, leaving every ride that is neither reserved
            // nor paused.
            val otherRides = rides - reservedRides.toSet() - pausedRides.toSet()
            // A current ride's vehicle replaces the highlighted nearby marker as the selected
            // marker.
            ridesState.currentRide?.vehicle?.let { selectedMarker = it.toVehicleMarker() }
            val bookedMarkers = reservedRides.map {
                it.vehicle.toVehicleMarker().copy(isSelected = false, isBooked = true)
            }
            // The bottom-sheet preview shows only when there are no rides at all, and it is
            // excluded from clustering.
            val shownPreviewMarker = if (rides.isEmpty() && previewMarker != null) {
                previewMarker.copy(isClusterable = false)
            } else {
                null
            }
            // Other rides become markers only when there are at least two rides; with a single
            // ride this list is empty.
            val activeRideMarkers = if (rides.size > 1) {
                otherRides.map { it.vehicle.toVehicleMarker() }
            } else {
                emptyList()
            }
            val pausedMarkers = pausedRides.map { it.vehicle.toVehicleMarker() }
            // While the ride state is still loading, hasActiveRide stays false even if rides
            // exist.
            val hasActiveRide = rides.isNotEmpty() && !ridesState.isLoading()
            // On this path the fourth argument, the group-ride participant list, is empty.
            mediator.value = SelectedMarkersState(
                selectedMarker,
                bookedMarkers,
                shownPreviewMarker,
                emptyList(),
                activeRideMarkers,
                pausedMarkers,
                hasActiveRide,
            )
            return
        }

        // Legacy path: the booking, the ongoing ride and the ride start state each decide which
        // markers appear.
        val rideState = rideFlow.state.value
        val allVehicles = vehiclesKeeper.vehicles.value?.all()
        val bookedVehicleId = vehiclesKeeper.bookingState.value?.booking?.vehicleId
        // The booked marker is null when there is no booking, no vehicle list, or no vehicle with
        // the booked id.
        val bookedMarker = if (bookedVehicleId != null && allVehicles != null) {
            allVehicles.firstOrNull { it.vehicle.id == bookedVehicleId }?.let { item ->
                toMarkers(listOf(item), null).first().copy(isBooked = true)
            }
        } else {
            null
        }

        // The ongoing ride marker comes from the selected vehicle only while the ride state is
        // Ongoing. Here only EBIKE maps to BIKE, so HYRE is shown as a scooter, and no distance
        // label is set.
        val ongoingVehicle = if (rideState is RideState.Ongoing) vehiclesKeeper.selectedVehicle.value?.vehicle else null
        val rideMarker = if (ongoingVehicle != null) {
            VehicleMarker(
                id = ongoingVehicle.id,
                position = MapPosition(ongoingVehicle.location.latitude, ongoingVehicle.location.longitude),
                isLocked = ongoingVehicle.lockState == LockState.LOCKED,
                isLowBattery = ongoingVehicle.isLowBattery,
                batteryLevel = ongoingVehicle.batteryLevel,
                type = when (ongoingVehicle.category) {
                    VehicleCategory.EBIKE -> VehicleType.BIKE
                    else -> VehicleType.SCOOTER
                },
                isPromoted = ongoingVehicle.isPromoted,
                isDiscounted = ongoingVehicle.isDiscounted,
            )
        } else {
            null
        }

        var selectedMarker = _markersMutableLive.value?.firstOrNull { it.isSelected }
        // A booked or ongoing vehicle clears the selection. Without either, Starting or DalriTec
        // states may override the highlighted marker; any other state keeps it.
        if (bookedMarker == null && rideMarker == null) {
            if (rideState is RideState.Starting) {
                val match = allVehicles?.firstOrNull { item ->
                    item.vehicle.shortCode == rideState.session.vehicleInfo.code.lowercase(Locale.ROOT)
                }
                selectedMarker = if (match != null) {
                    toMarkers(listOf(match), null).first().copy(isSelected = true)
                } else {
                    // With no matching vehicle, the precheck vehicle is used: a reservation makes
                    // it booked and unselected, otherwise it is selected.
                    val precheck = rideState.session.precheck
                    val isReserved = precheck.reservation != null
                    precheck.vehicle.toVehicleMarker().copy(isSelected = !isReserved, isBooked = isReserved)
                }
            } else if (rideState is RideState.DalriTec) {
                val pendingVehicle = rideState.pendingVehicle
                if (pendingVehicle != null) {
                    // Here the pending vehicle code is compared to shortCode without any case
                    // change.
                    val match = allVehicles?.firstOrNull { item ->
                        item.vehicle.shortCode == pendingVehicle.first.vehicleCode
                    }
                    selectedMarker = if (match != null) {
                        toMarkers(listOf(match), null).first().copy(isSelected = true)
                    } else {
                        val info = pendingVehicle.first
                        // The fallback marker uses the vehicle code as its id and sets only
                        // position, battery and type.
                        VehicleMarker(
                            id = info.vehicleCode,
                            position = MapPosition(info.location.latitude, info.location.longitude),
                            isSelected = true,
                            batteryLevel = info.batteryLevel,
                            type = when (info.category) {
                                VehicleCategory.EBIKE -> VehicleType.BIKE
                                else -> VehicleType.SCOOTER
                            },
                        )
                    }
                }
            }
        } else {
            selectedMarker = null
        }

        val bookedMarkers = listOfNotNull(bookedMarker)
        // As in the rides2 path, the preview is not clusterable, but it shows only when there is
        // no booked and no ongoing vehicle.
        val previewMarker = if (bookedMarker == null && rideMarker == null) {
            vehicleBottomSheetContentMutableLive.value?.copy(isClusterable = false)
        } else {
            null
        }
        val dalriTec = rideState as? RideState.DalriTec
        // Each group-ride participant becomes a host or guest marker; any state other than
        // DalriTec gives an empty list.
        val dalriTecMarkers = dalriTec?.participants?.map { participant ->
            VehicleMarker(
                id = participant.vehicleId,
                position = MapPosition(participant.location.latitude, participant.location.longitude),
                dalriTecRole = if (participant.isHost) GroupRideRole.HOST else GroupRideRole.GUEST,
                type = when (participant.category) {
                    VehicleCategory.EBIKE -> VehicleType.BIKE
                    else -> VehicleType.SCOOTER
                },
            )
        } ?: emptyList()
        // hasActiveRide is true only while an ongoing vehicle marker exists.
        mediator.value = SelectedMarkersState(
            selectedMarker,
            bookedMarkers,
            previewMarker,
            dalriTecMarkers,
            hasActiveRide = rideMarker != null,
        )
    }

    // A non-null type replaces the type derived from each vehicle's category.
    private fun toMarkers(vehicles: List<VoiVehicleWithPrice>, forcedType: VehicleType?): List<VehicleMarker> =
        vehicles.map { item ->
            val vehicle = item.vehicle
            // The when covers all four categories, with UNSUPPORTED drawn as a scooter.
            val type = forcedType ?: when (vehicle.category) {
                VehicleCategory.EBIKE -> VehicleType.BIKE
                VehicleCategory.SCOOTER -> VehicleType.SCOOTER
                VehicleCategory.HYRE -> VehicleType.HYRE
                VehicleCategory.UNSUPPORTED -> VehicleType.SCOOTER
            }
            val distance = vehicle.distanceMeters
            // A distance of 120 gives the label "120 m", and a distance of 0 gives an empty label.
            VehicleMarker(
                id = vehicle.id,
                position = MapPosition(vehicle.location.latitude, vehicle.location.longitude),
                distanceLabel = if (distance != 0) "$distance m" else "",
                isLocked = vehicle.lockState == LockState.LOCKED,
                isLowBattery = vehicle.isLowBattery,
                batteryLevel = vehicle.batteryLevel,
                type = type,
                isPromoted = vehicle.isPromoted,
                isDiscounted = vehicle.isDiscounted,
            )
        }

    /**
     * Leaves the previous value in place while the vehicles LiveData has no value.
     */
    private fun updateMarkersByType(
        mediator: MediatorLiveData<VehicleMarkersByType>,
        vehiclesKeeper: VehiclesKeeper,
    ) {
        val vehiclesByType = vehiclesKeeper.vehicles.value ?: return
        // The forced types ignore each vehicle's own category, so every item in the scooter list
        // gets a scooter marker.
        val scooterMarkers = toMarkers(vehiclesByType.scooters, VehicleType.SCOOTER)
        val bikeMarkers = toMarkers(vehiclesByType.bikes, VehicleType.BIKE)
        // The third field carries the current nearby markers with their selection flags, or an
        // empty list.
        mediator.value = VehicleMarkersByType(scooterMarkers, bikeMarkers, _markersMutableLive.value ?: emptyList())
    }

    /**
     * Without this removal, the LiveData from vehiclesKeeper would keep the observer, and through
     * it this view model, alive after it is cleared.
     */
    override fun onCleared() {
        availableVehicleTypes.removeObserver(availableVehicleTypesObserver)
    }

    // Keeps the last six hex digits, dropping the alpha channel.
    private fun colorHex(colorRes: Int): String {
        // For example, a colour of 0xFF112233 gives "ff112233", which becomes "#112233".
        val hexColor = Integer.toHexString(resourceProvider.getColor(colorRes))
        return "#" + hexColor.takeLast(6)
    }
}

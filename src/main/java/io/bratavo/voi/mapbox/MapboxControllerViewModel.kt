/*
 * Turns vehicle, selection, ride, area, location and theme streams into LiveData and static tables
 * that the map layer reads: vehicle and car marker lists, cluster labels and style, legend
 * entries, an icon table, route icons and a ScreenState bundle. Property initializers run in
 * declaration order, so the order here matters. areaFilter comes before legend, which reads it.
 * vehicleMarkers and hyreMarkers come before clusters, which combines them. clusters, legend,
 * routeIcons and mapIcons come before screenState, which reads them. The legend-shown and
 * cluster-shown analytics events each fire at most once per view model, guarded by flags in their
 * presenters.
 */
package io.bratavo.voi.mapbox

import analytics.ClusterShownEvent
import analytics.EventTracker
import analytics.LegendShownEvent
import analytics.VehiclesFoundEvent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import area.AreaType
import area.AreaUtils
import area.AreasPuller
import area.AssociatedAreaKeeper
import area.ZonesCoordinatesPuller
import clustering.ClusterLabelFlow
import features.MapboxFeaturesExtractor
import features.Routes
import fleet.VehicleSelection
import fleet.VehiclesKeeper
import fleet.VehiclesSelectionMediator
import geo.Coordinates
import geo.RouteProvider
import io.bratavo.voi.R
import io.bratavo.voi.ride.RideFlow
import livedata.LiveDataUtils
import location.LocationProvider
import mapview.ClusterStyle
import mapview.IconOffset
import mapview.LegendSource
import mapview.MapIcons
import mapview.MapItem
import mapview.MapMarker
import mapview.MapTheme
import mapview.RouteIcon
import mapview.ScreenState
import resource.ResourceProvider
import rideactions.RideActions
import rideactions.VehicleBoundEvent
import routing.TravelMode
import tracking.FollowUserLocationKeeper
import user.UserInfoRepository

/**
 * Serves data for Mapbox module.
 */
internal class MapboxControllerViewModel(
    resourceProvider: ResourceProvider,
    locationProvider: LocationProvider,
    vehiclesKeeper: VehiclesKeeper,
    vehiclesSelectionMediator: VehiclesSelectionMediator,
    associatedAreaKeeper: AssociatedAreaKeeper,
    areasPuller: AreasPuller,
    actions: RideActions,
    mapboxFeaturesExtractor: MapboxFeaturesExtractor,
    userInfoRepository: UserInfoRepository,
    followUserLocationKeeper: FollowUserLocationKeeper,
    bookedVehicleRoutesProvider: RouteProvider,
    parkingRoutesProvider: RouteProvider,
    zonesCoordinatesPuller: ZonesCoordinatesPuller,
    analyticsEventDispatcher: EventTracker,
    rideFlow: RideFlow
) : ViewModel() {

    /**
     * Kept as a field because the constructor parameter is not one; the nested presenters and the
     * toHexColor extension reach it through the model reference.
     */
    private val resources = resourceProvider

    init {
        // Runs once per view model, at construction; screenState.zoneCoordinates re-emits whatever
        // zonesCoordinatesPuller.zones publishes afterwards.
        zonesCoordinatesPuller.pull()
    }

    /**
     * Returns true only when the area picked for the given ids is one of the four parking-spot
     * types, and it updates or clears associatedAreaKeeper as a side effect. An empty list clears
     * the keeper and returns false. For example, ids matching a PARKING_SPOT area store that area
     * and return true; ids matching only a SLOW area store it but return false.
     */
    val areaFilter = { areaIds: List<String> ->
        if (areaIds.isEmpty()) {
            associatedAreaKeeper.clear()
            false
        } else {
            // This is a snapshot of the current value, not an observation, so areas loaded later
            // are not applied to ids passed earlier.
            val areas = areasPuller.areas.value
            // If areas have not arrived yet the result is false and the keeper is left untouched,
            // unlike the empty-id case, which clears it.
            if (areas == null) false else {
                // Every area list is flattened, kept only for matching ids, grouped by type and
                // handed to AreaUtils.pickArea. A null pick clears the keeper, and its null type
                // then fails the set check, giving false.
                areas.values.flatten().filter { it.id in areaIds }
                    .groupBy { it.type }
                    .let { AreaUtils.pickArea(it) }
                    .also { area ->
                        if (area == null) associatedAreaKeeper.clear()
                        else associatedAreaKeeper.update(area)
                    }?.type in setOf(
                    AreaType.GREAT_PARKING_SPOT,
                    AreaType.GREAT_PARKING_SPOT_OVERCROWDED,
                    AreaType.PARKING_SPOT,
                    AreaType.PARKING_SPOT_OVERCROWDED,
                )
            }
        }
    }

    /**
     * Must stay below areaFilter: LegendPresenter copies model.areaFilter in its init block, and
     * that field would still be null if it were declared later.
     */
    val legend = LegendPresenter(this, analyticsEventDispatcher)
    val routeIcons = RouteIcons()

    /**
     * Seeded with an empty list, so observers get a value before either source emits.
     */
    val vehicleMarkers = MediatorLiveData<List<MapMarker>>().apply {
        value = emptyList()

        // The vehicles and the selection are combined first, then paired with the ride state. The
        // lambda destructures that nesting as ((vehicles, selection), ride).
        addSource(LiveDataUtils.map(
            LiveDataUtils.combine(
                LiveDataUtils.combine(
                    vehiclesKeeper.vehicles,
                    vehiclesKeeper.selection,
                    false,
                ), rideFlow.state, false
            )
        ) { (vehiclesAndSelection, ride) ->
            val vehicles = vehiclesAndSelection.first
            val selection = vehiclesAndSelection.second
            // The vehicle tied to the current ride in the Riding, Ride and InsideArea states is
            // flagged hidden, so it is not drawn as a free vehicle. Any other state hides none.
            val hiddenVehicleId = when (ride) {
                is RideFlow.State.Started.Riding -> ride.ride.vehicle.vehicleId
                is RideFlow.State.Ride -> ride.ride.vehicle.vehicleId
                is RideFlow.State.InsideArea -> ride.vehicle.vehicleId
                else -> null
            }
            // Produces one marker per vehicle, in input order. The icon comes from the vehicle
            // type, the selection, the helmet flag and the gift flag.
            vehicles.map { v ->
                val selected = selection.any { (it as? VehicleSelection.Selected)?.vehicle?.id == v.vehicleId }
                MapMarker(
                    vehicle = v.vehicleId,
                    coordinates = Coordinates(v.lat, v.lng),
                    selected = selected,
                    icon = MapIcons.Kind.getVehicleIcon(
                        vehicleTypeId = v.vehicleTypeId,
                        selected = selected,
                        withHelmet = v.hasHelmet,
                        gift = v.gift
                    ),
                    hidden = v.vehicleId == hiddenVehicleId
                )
            }
        }) { value = it }
    }

    /**
     * Follows the same pattern as vehicleMarkers for cars, without the ride-based hiding: no car
     * marker is ever flagged hidden.
     */
    val hyreMarkers = MediatorLiveData<List<MapMarker>>().apply {
        value = emptyList()

        val selectedCars = LiveDataUtils.map(LiveDataUtils.combine(vehiclesKeeper.hyreCars, vehiclesKeeper.selection, false))
        { (cars, selection) ->
            val selectedVehicleIds = selection.mapNotNull { (it as? VehicleSelection.Selected)?.vehicle?.id }
            cars.map {
                val vehicle = it.vehicle
                val coordinates = vehicle.coordinates
                MapMarker(
                    vehicle = vehicle.id,
                    coordinates = Coordinates(coordinates.lat, coordinates.lng),
                    selected = selectedVehicleIds.contains(vehicle.id),
                    icon = if (selectedVehicleIds.contains(vehicle.id)) MapIcons.Kind.HYRE_CAR_SELECTED else MapIcons.Kind.HYRE_CAR,
                )
            }
        }
        addSource(selectedCars) { value = it }
    }

    /**
     * Must stay below vehicleMarkers and hyreMarkers, because ClusterMarkerState combines both
     * while it is constructed.
     */
    val clusters = ClusterMarkerState(
        this,
        analyticsEventDispatcher,
        vehiclesSelectionMediator,
    )

    /**
     * Point markers carry a y offset of 10, and the gift variants add an x offset of 5. Cluster
     * backgrounds, zone icons and route patterns have no offset.
     */
    val mapIcons = MapIcons(
        mapOf(
            MapIcons.Kind.SCOOTER to MapIcons.Icon(R.drawable.map_scooter_marker, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.SCOOTER_SELECTED to MapIcons.Icon(R.drawable.map_scooter_marker_selected, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.SCOOTER_WITH_HELMET to MapIcons.Icon(R.drawable.map_scooter_with_helmet_marker, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.SCOOTER_WITH_HELMET_SELECTED to MapIcons.Icon(R.drawable.map_scooter_with_helmet_marker_selected, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.SCOOTER_WITH_GIFT to MapIcons.Icon(R.drawable.map_scooter_with_gift_marker, IconOffset(x = 5.0, y = 10.0)),
            MapIcons.Kind.SCOOTER_WITH_GIFT_SELECTED to MapIcons.Icon(R.drawable.map_scooter_with_gift_marker_selected, IconOffset(x = 5.0, y = 10.0)),
            MapIcons.Kind.BIKE to MapIcons.Icon(R.drawable.map_bike_marker, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.BIKE_SELECTED to MapIcons.Icon(R.drawable.map_bike_marker_selected, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.BIKE_WITH_GIFT to MapIcons.Icon(R.drawable.map_bike_with_gift_marker, IconOffset(x = 5.0, y = 10.0)),
            MapIcons.Kind.BIKE_WITH_GIFT_SELECTED to MapIcons.Icon(R.drawable.map_bike_with_gift_marker_selected, IconOffset(x = 5.0, y = 10.0)),
            MapIcons.Kind.HYRE_CAR to MapIcons.Icon(R.drawable.map_hyre_car_marker, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.HYRE_CAR_SELECTED to MapIcons.Icon(R.drawable.map_hyre_car_marker_selected, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.VOI_CLUSTER_BG to MapIcons.Icon(R.drawable.voi_cluster_background, null),
            MapIcons.Kind.VOI_CLUSTER_SELECTED_BG to MapIcons.Icon(R.drawable.voi_cluster_selected_background, null),
            MapIcons.Kind.VOI to MapIcons.Icon(R.drawable.voi_marker, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.GREAT_PARKING_SPOT to MapIcons.Icon(R.drawable.map_great_parking_spot_zone, null),
            MapIcons.Kind.GREAT_PARKING_SPOT_MINI to MapIcons.Icon(R.drawable.map_great_parking_spot_zone_mini, null),
            MapIcons.Kind.GREAT_PARKING_SPOT_DENIED to MapIcons.Icon(R.drawable.map_great_parking_spot_zone_denied, null),
            MapIcons.Kind.PARKING_SPOT to MapIcons.Icon(R.drawable.map_parking_spot_zone, null),
            MapIcons.Kind.PARKING_SPOT_MINI to MapIcons.Icon(R.drawable.map_parking_spot_zone_mini, null),
            MapIcons.Kind.PARKING_SPOT_DENIED to MapIcons.Icon(R.drawable.map_parking_spot_zone_denied, null),
            MapIcons.Kind.SLOW_ZONE to MapIcons.Icon(R.drawable.map_slow_zone, null),
            MapIcons.Kind.SLOW_ZONE_MINI to MapIcons.Icon(R.drawable.map_slow_zone_mini, null),
            MapIcons.Kind.NO_PARKING_ZONE to MapIcons.Icon(R.drawable.map_no_parking_zone, null),
            MapIcons.Kind.NO_PARKING_ZONE_MINI to MapIcons.Icon(R.drawable.map_no_parking_zone_mini, null),
            MapIcons.Kind.NO_RIDING_ZONE to MapIcons.Icon(R.drawable.map_no_riding_zone, null),
            MapIcons.Kind.NO_RIDING_ZONE_MINI to MapIcons.Icon(R.drawable.map_no_riding_zone_mini, null),
            MapIcons.Kind.ROUTE_PATTERN_CYCLING to MapIcons.Icon(R.drawable.map_route_pattern_cycling, null),
            MapIcons.Kind.ROUTE_PATTERN_WALKING to MapIcons.Icon(R.drawable.map_route_pattern_walking, null),
            MapIcons.Kind.ROUTE_DESTINATION_ICON to MapIcons.Icon(R.drawable.map_route_destination, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.GROUP_RIDE_SCOOTER_HOST_ICON to MapIcons.Icon(R.drawable.map_group_ride_scooter_host, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.GROUP_RIDE_SCOOTER_GUEST_ICON to MapIcons.Icon(R.drawable.map_group_ride_scooter_guest, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.GROUP_RIDE_BIKE_HOST_ICON to MapIcons.Icon(R.drawable.map_group_ride_bike_host, IconOffset(x = 0.0, y = 10.0)),
            MapIcons.Kind.GROUP_RIDE_BIKE_GUEST_ICON to MapIcons.Icon(R.drawable.map_group_ride_bike_guest, IconOffset(x = 0.0, y = 10.0)),
        )
    )

    /**
     * Only clusters, legend, mapItems, theme, zoneCoordinates and switchOffFollowUser are
     * overrides; routeIcons and mapIcons are extra members of the anonymous object.
     */
    val screenState = object : ScreenState {
        override val clusters: ClusterMarkerState = this@MapboxControllerViewModel.clusters
        override val legend: LegendPresenter = this@MapboxControllerViewModel.legend
        val routeIcons: RouteIcons = this@MapboxControllerViewModel.routeIcons
        val mapIcons: MapIcons = this@MapboxControllerViewModel.mapIcons
        // Only location updates reach the mapping below; other updates produce no map item.
        override val mapItems = LiveDataUtils.map(MediatorLiveData<VehicleBoundEvent.Update>().apply {
            addSource(actions.vehicleBoundEvents.updates) { u ->
                if (u is VehicleBoundEvent.Update.Location) value = u
            }
        }) {
            when (it) {
                is VehicleBoundEvent.Update.Location -> MapItem.Marker(
                    coordinates = it.coordinates?.let { c -> Coordinates(c.lat, c.lng) },
                    bearing = it.bearing,
                    iconSize = it.iconSize,
                    details = it.details?.let { details -> MapItem.Details(details.icon, details.iconSize, details.alpha, details.strokeColor) },
                )

                is VehicleBoundEvent.Update.Other -> throw NullPointerException()
            }
        }
        // The when covers LIGHT and DARK with no else branch, so a new AppTheme value will not
        // compile until it is mapped here.
        override val theme = LiveDataUtils.map(userInfoRepository.theme) {
            when (it) {
                UserInfoRepository.AppTheme.LIGHT -> MapTheme.Light
                UserInfoRepository.AppTheme.DARK -> MapTheme.Dark
            }
        }
        // Only the map's values are kept, so the zone keys are dropped and the list follows the
        // map's iteration order.
        override val zoneCoordinates = LiveDataUtils.map(zonesCoordinatesPuller.zones) {
            it.values.map { c -> Coordinates(c.lat, c.lng) }
        }
        private val userLocation = LiveDataUtils.map(locationProvider.locations) { Coordinates(it.lat, it.lng) }
        // This is a bound reference, so each call switches off follow mode on the same keeper
        // instance.
        override val switchOffFollowUser = followUserLocationKeeper::switchOff
    }

    val featuresExtractor = mapboxFeaturesExtractor

    /**
     * Booked-vehicle routes are passed first and parking routes second; both parameters share the
     * RouteProvider type, so swapping them still compiles.
     */
    val routes = Routes(bookedVehicleRoutesProvider, parkingRoutesProvider)

    /**
     * Holds one pattern icon per travel mode; modes other than CYCLING and WALKING have no entry
     * in the map.
     */
    class RouteIcons {
        val icons: Map<TravelMode, RouteIcon> = mapOf(
            TravelMode.CYCLING to RouteIcon(MapIcons.Kind.ROUTE_PATTERN_CYCLING),
            TravelMode.WALKING to RouteIcon(MapIcons.Kind.ROUTE_PATTERN_WALKING),
        )
    }

    class LegendPresenter(
        model: MapboxControllerViewModel,
        analyticsEventDispatcher: EventTracker,
    ) : LegendSource {

        /**
         * Lives per presenter instance, so a new view model dispatches the legend event again.
         */
        private var legendShown = false
        override val legendItems: List<LegendSource.Item>
        val areaFilter: (List<String>) -> Boolean

        /**
         * The first call dispatches LegendShownEvent and sets the flag; later calls do nothing.
         */
        val shownTracker = {
            if (!legendShown) {
                legendShown = true
                analyticsEventDispatcher.dispatch(LegendShownEvent())
            }
        }

        override fun reset() {
        }

        init {
            // Nine items, keyed by AreaType.key, with colours converted to "#RRGGBB" strings. Each
            // icons map holds a mini variant under 13.0 and the full icon under 15.0. The
            // overcrowded types reuse NO_PARKING_ZONE_MINI under 13.0 and their denied icon under
            // 15.0. SOFT_MPZ and FREE_FLOATING have no icons and opacity 0.1. NO_RIDING alone has
            // a dark-theme outline colour and opacityFading 16.
            legendItems = listOf(
                LegendSource.Item(
                    id = AreaType.NO_PARKING.key,
                    color = model.toHexColor(R.color.voi_red),
                    fillOutlineColorTheme = null,
                    opacity = 0.25,
                    icons = mapOf(13.0 to MapIcons.Kind.NO_PARKING_ZONE_MINI, 15.0 to MapIcons.Kind.NO_PARKING_ZONE),
                    opacityFading = 20,
                ),
                LegendSource.Item(
                    id = AreaType.NO_RIDING.key,
                    color = model.toHexColor(R.color.red),
                    fillOutlineColorTheme = mapOf(MapTheme.Dark to model.toHexColor(R.color.red_80)),
                    opacity = 0.25,
                    icons = mapOf(13.0 to MapIcons.Kind.NO_RIDING_ZONE_MINI, 15.0 to MapIcons.Kind.NO_RIDING_ZONE),
                    opacityFading = 16,
                ),
                LegendSource.Item(
                    id = AreaType.GREAT_PARKING_SPOT.key,
                    color = model.toHexColor(R.color.blue_80),
                    fillOutlineColorTheme = null,
                    opacity = 0.25,
                    icons = mapOf(13.0 to MapIcons.Kind.GREAT_PARKING_SPOT_MINI, 15.0 to MapIcons.Kind.GREAT_PARKING_SPOT),
                    opacityFading = 20,
                ),
                LegendSource.Item(
                    id = AreaType.GREAT_PARKING_SPOT_OVERCROWDED.key,
                    color = model.toHexColor(R.color.voi_red),
                    fillOutlineColorTheme = null,
                    opacity = 0.25,
                    icons = mapOf(13.0 to MapIcons.Kind.NO_PARKING_ZONE_MINI, 15.0 to MapIcons.Kind.GREAT_PARKING_SPOT_DENIED),
                    opacityFading = 20,
                ),
                LegendSource.Item(
                    id = AreaType.PARKING_SPOT.key,
                    color = model.toHexColor(R.color.blue),
                    fillOutlineColorTheme = null,
                    opacity = 0.25,
                    icons = mapOf(13.0 to MapIcons.Kind.PARKING_SPOT_MINI, 15.0 to MapIcons.Kind.PARKING_SPOT),
                    opacityFading = 20,
                ),
                LegendSource.Item(
                    id = AreaType.PARKING_SPOT_OVERCROWDED.key,
                    color = model.toHexColor(R.color.voi_red),
                    fillOutlineColorTheme = null,
                    opacity = 0.25,
                    icons = mapOf(13.0 to MapIcons.Kind.NO_PARKING_ZONE_MINI, 15.0 to MapIcons.Kind.PARKING_SPOT_DENIED),
                    opacityFading = 20,
                ),
                LegendSource.Item(
                    id = AreaType.SLOW.key,
                    color = model.toHexColor(R.color.peach),
                    fillOutlineColorTheme = null,
                    opacity = 0.25,
                    icons = mapOf(13.0 to MapIcons.Kind.SLOW_ZONE_MINI, 15.0 to MapIcons.Kind.SLOW_ZONE),
                    opacityFading = 20,
                ),
                LegendSource.Item(
                    id = AreaType.SOFT_MPZ.key,
                    color = model.toHexColor(R.color.pink),
                    fillOutlineColorTheme = null,
                    opacity = 0.1,
                    icons = emptyMap(),
                    opacityFading = 20,
                ),
                LegendSource.Item(
                    id = AreaType.FREE_FLOATING.key,
                    color = model.toHexColor(R.color.blue),
                    fillOutlineColorTheme = null,
                    opacity = 0.1,
                    icons = emptyMap(),
                    opacityFading = 20,
                ),
            )
            // Holds the same lambda as the model, so calls here also update or clear the model's
            // associatedAreaKeeper.
            areaFilter = model.areaFilter
        }
    }

    class ClusterMarkerState(
        model: MapboxControllerViewModel,
        analyticsEventDispatcher: EventTracker,
        vehiclesSelectionMediator: VehiclesSelectionMediator,
    ) {
        /**
         * Shared by two paths. The label callback sends VehiclesFoundEvent on every non-empty
         * emission while this is still false, but never sets it. Only shownTracker sets it, which
         * also stops those events.
         */
        private var shown = false

        /**
         * Car markers come first and vehicle markers after them, since the lambda returns b + a.
         */
        val clusterLabel = ClusterLabelFlow.create(
            LiveDataUtils.map(LiveDataUtils.combine(model.vehicleMarkers, model.hyreMarkers, false)) { (a, b) -> b + a }
        ) {
            if (!shown && it.isNotEmpty()) {
                analyticsEventDispatcher.dispatch(VehiclesFoundEvent())
            }
        }

        /**
         * Label selections, which may be null, go straight to the mediator without filtering.
         */
        val labelSink: (String?) -> Unit = { vehiclesSelectionMediator.onClusterLabelSelected(it) }

        /**
         * The labels pair a threshold with its text, listed from highest to lowest. The two
         * background colours stay resource ints, unlike the hex strings used by the legend.
         */
        val clusterStyle = ClusterStyle(
            label = listOf(99 to "100+", 49 to "50+", 19 to "20+", 9 to "10+", 4 to "5+"),
            background = model.resources.getColor(R.color.red),
            selectedBackground = model.resources.getColor(R.color.red_80),
            offset = IconOffset(x = 0.0, y = -26.0)
        )

        val shownTracker = {
            if (!shown) {
                shown = true
                analyticsEventDispatcher.dispatch(ClusterShownEvent())
            }
        }
    }

    private companion object {
        // Colour as "#RRGGBB", dropping the alpha channel
        fun MapboxControllerViewModel.toHexColor(color: Int): String {
            // Integer.toHexString of an opaque ARGB colour gives eight digits, and the last six
            // are kept. For example, 0xFF112233 becomes "ff112233", then "#112233".
            val hex = Integer.toHexString(resources.getColor(color))
            return "#${hex.substring(hex.length - 6)}"
        }
    }
}

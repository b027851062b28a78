/*
 * Holds the LiveData streams that feed a Mapbox vehicle map: the vehicle, hovered, selected and
 * pending features, the overlay markers, and the style expressions built per area. Most derived
 * streams hang off detailsState, so setting it recomputes the filter mode, the vehicle features,
 * the selected feature, battery and range state and clusters, and it also clears actionLive.
 * Camera moves flow from pendingActionState through actionLive into cameraUpdateLive.
 * handleMapClick queries rendered features layer by layer and then either queues a zoom-in through
 * pendingActionState or reports the click. The expression builders read detailsState.value and
 * throw if it was never set.
 */
package app.lambdas2

import android.annotation.SuppressLint
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedRenderedFeature
import com.mapbox.maps.RenderedQueryGeometry
import com.mapbox.maps.RenderedQueryOptions
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.expressions.generated.Expression.ExpressionBuilder
import filters.FilterKey
import app.helpers.AppUtils.toLatLng as toGeoPoint
import app.helpers.AppUtils.toPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import karta.VehicleType as MapLayer
import mapscreen.MapScreen
import model.FilterMode
import model.MapAction
import app.map.vehicle.OverlayVehicleMarkers as MapState
import app.map.vehicle.VehicleType
import model.QueryFilter
import app.map.vehicle.VehicleMarker
import app.map.vehicle.CameraUpdate
import model.VehicleSelection
import model.Zones
import app.scope.ScopedViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class VehicleMapViewModel : ScopedViewModel(Dispatchers.Main) {

    /** Currently focused/selected vehicle ID */
    val selectedId = MutableLiveData<String>()
    /**
     * distinctUntilChanged compares by equals, so setting the same ID again does not notify
     * observers.
     */
    val selectedIdLive = selectedId.distinctUntilChanged()

    /** Currently focused vehicle */
    val vehicleSelection = MutableLiveData<VehicleSelection>()
    val vehicleSelectionLive = vehicleSelection.distinctUntilChanged()

    /** The vehicle types the rider's filter shows; null shows every type */
    val vehicleList = MutableLiveData<List<VehicleType>>()
    val vehicleListLive = vehicleList.distinctUntilChanged()

    /** Source for the selected feature in our map */
    val selectedFeature = MutableLiveData<Feature>()
    val selectedFeatureLive = selectedFeature.distinctUntilChanged()

    /** Source for the hovered feature in our map */
    val hoveredFeature = MutableLiveData<Feature>()

    /** Source for all vehicle features in our map */
    val featureList = MutableLiveData<List<Feature>>(emptyList())

    /** Hovered feature followed by the feature list, as one collection */
    val combinedFeaturesLive =
        MediatorLiveData<FeatureCollection>().apply {
            // Both sources rebuild the whole collection. For example, hovered H with list [A, B]
            // gives [H, A, B], and a null hover gives [A, B].
            addSource(hoveredFeature) { updateFeatureCollection(this@VehicleMapViewModel, this) }
            addSource(featureList) { updateFeatureCollection(this@VehicleMapViewModel, this) }
        }.distinctUntilChanged()

    val pendingFeature = MutableLiveData<Feature>()
    val pendingFeatureLive = pendingFeature.distinctUntilChanged()

    /** The vehicles drawn over the map (selected, reserved, suggested, group ride, in ride, paused) */
    val mapState = MutableLiveData(MapState())
    val mapStateLive = mapState.distinctUntilChanged()

    /** Source for the feature collection in our map */
    val featureCollection = MutableLiveData<FeatureCollection>()
    val featureCollectionLive = featureCollection.distinctUntilChanged()

    /** Currently focused feature */
    val focusedFeature = MutableLiveData<Feature>()
    val focusedFeatureLive = focusedFeature.distinctUntilChanged()

    /**
     * The main input of this view model; every value set here re-runs each map chained off it
     * below.
     */
    val detailsState = MutableLiveData<VehicleMapState>()

    /** Filter mode for the map */
    val filterModeLive = detailsState.map { it.filterMode }

    /**
     * Reads filterModeLive.value and showLabels at the moment of mapping, so changing showLabels
     * alone does not rebuild the features until detailsState emits again.
     */
    val featureCollectionMapped = detailsState.map { it.vehicles }.map { vehicles ->
        vehicles.map { toVehicleFeature(it, filterModeLive.value is FilterMode.Battery, showLabels) }
    }

    val featureCollectionSource = featureCollectionMapped.map { FeatureCollection.fromFeatures(it) }

    /** Selected feature ID extracted from the state */
    val selectedFeatureId = detailsState.map { it.selectedId }

    /** The feature of [featureCollectionSource] whose id is [selectedFeatureId] */
    val selectedFeatureList = MediatorLiveData<Feature>().apply {
        // Recomputed when either the ID or the collection changes, so the selection survives a
        // refresh of the vehicle list.
        addSource(selectedFeatureId) { updateSelectedFeature(this@VehicleMapViewModel, this) }
        addSource(featureCollectionSource) { updateSelectedFeature(this@VehicleMapViewModel, this) }
    }

    val vehicleTypeLive = detailsState.map { it.vehicleType }
    val vehicleIconState = vehicleTypeLive.map { it?.name }

    val selectedVehicleLive = detailsState.map { it.vehicleSelection }
    val batteryState = detailsState.map { it.batteryState }
    val rangeState = detailsState.map { it.rangeState }

    /**
     * Assigned in init, once the selectedVehicle mediator they map from exists.
     */
    val pricingLive: Any
    val zoneLive: Any
    val parkingLive: Any

    val clusterLive = detailsState.map { it.clusters }

    val clusterLabelLive = clusterLive.map { list -> list.map { it.label } }

    val pendingActionState = object : MutableLiveData<MapAction>() {
        // Calls the config's onActionStarted before storing the value, so that callback runs
        // before any observer sees a MoveCamera or Recenter.
        override fun setValue(value: MapAction?) {
            if (value is MapAction.MoveCamera || value is MapAction.Recenter) {
                detailsState.value?.config?.onActionStarted?.invoke()
            }
            super.setValue(value)
        }
    }

    val actionLive: MediatorLiveData<MapAction>

    var sessionJob: Job? = null
    var isTrackingEnabled: Boolean = false
    var showLabels: Boolean = false
    var queryFilters: Map<FilterKey, QueryFilter> = emptyMap()

    init {
        val hasBatteryDetails = detailsState.map { it.batteryState != null || it.rangeState != null }
        // observeForever needs no lifecycle owner, so isTrackingEnabled follows detailsState: it
        // is true when either battery or range state is non-null.
        hasBatteryDetails.observeForever { isTrackingEnabled = it }

        val selectedVehicle = MediatorLiveData<VehicleSelection>()
        // Each selection is copied into vehicleSelection as well, so vehicleSelectionLive follows
        // detailsState too.
        selectedVehicle.addSource(selectedVehicleLive) { selection ->
            selectedVehicle.value = selection
            vehicleSelection.value = selection
        }
        // The selection can be null, so each of these maps yields null in that case.
        pricingLive = selectedVehicle.map { it?.pricing }
        zoneLive = selectedVehicle.map { it?.zone }
        parkingLive = selectedVehicle.map { it?.parking }

        val configLive = detailsState.map { it.config }
        actionLive = MediatorLiveData<MapAction>().apply {
            addSource(pendingActionState) { value = it }
            // configLive is not distinct, so every new detailsState value, not only a changed
            // config, resets actionLive to null and keeps an older action from being replayed.
            addSource(configLive) { value = null }
        }
    }

    /** The home map's other sources: e-bikes, partner cars, areas, cities, zones, routes and route icons */
    val ebikesLive = MutableLiveData<FeatureCollection>()
    val hyreCarsLive = MutableLiveData<FeatureCollection>()
    val areasLive = MutableLiveData<FeatureCollection>()
    val citiesLive = MutableLiveData<FeatureCollection>()
    val zonesLive = MutableLiveData<FeatureCollection>()
    val routesLive = MutableLiveData<FeatureCollection>()
    val routeIconsLive = MutableLiveData<FeatureCollection>()

    /** Set once the camera was first placed (on the rider's first location fix) or the rider moved the map */
    var initialCameraSet = false

    /** The camera moves of the home map: the first location fix and the map actions' camera moves */
    val cameraUpdateLive = MediatorLiveData<CameraUpdate>().apply {
        // Only MoveCamera becomes an animated camera update; null, Recenter and other actions
        // leave the value unchanged.
        addSource(actionLive) { action -> if (action is MapAction.MoveCamera) value = CameraUpdate.AnimateCamera(action.target, action.zoom) }
    }

    /** Adds a match on "area_type" for the areas accepted by [filter] */
    @SuppressLint("IncorrectNumberOfArgumentsInExpression")
    fun addMatchingAreaFilter(builder: ExpressionBuilder, filter: (Zones.Area) -> Boolean) {
        // Throws IllegalArgumentException when detailsState has no value yet.
        val state = requireNotNull(detailsState.value)
        val matchingAreas = state.config.areaConfig.areas.filter(filter).map { it.id }
        // When no area passes the filter, nothing is added and the builder's other arguments
        // decide the result.
        if (matchingAreas.isNotEmpty()) {
            // For accepted IDs a and b this builds ["match", ["get", "area_type"], ["a", "b"],
            // true, false].
            val match = ExpressionBuilder("match")
            match.get("area_type")
            match.literal(matchingAreas)
            match.arguments.add(Expression(true))
            match.arguments.add(Expression(false))
            builder.arguments.add(match.build())
        }
    }

    /** Builds the area color expression for the given filter mode, transparent by default */
    fun buildColorFilter(filterMode: FilterMode): Expression {
        val areaConfig = requireNotNull(detailsState.value).config.areaConfig
        val transparent = Expression.literal("rgba(0, 0, 0, 0)")
        val areaColor: (Zones.Area) -> Expression = { area -> area.colorFor(filterMode) }
        // Each area ID maps to that area's color for the mode, and any other area_type falls
        // through to the transparent fallback added last.
        return Expression.match {
            get("area_type")
            for (area in areaConfig.areas) {
                literal(listOf(area.id))
                arguments.add(areaColor(area))
            }
            arguments.add(transparent)
        }
    }

    fun updateHoveredVehicle(vehicle: VehicleMarker?) {
        // Uses the same battery flag as featureCollectionMapped, so the hovered marker draws like
        // the other vehicles.
        val showBatteryIndicator = filterModeLive.value is FilterMode.Battery
        val showParkingStatus = showLabels
        // A null vehicle clears the hover, and through combinedFeaturesLive it also leaves the
        // combined collection.
        hoveredFeature.value = if (vehicle != null) {
            toVehicleFeature(vehicle, showBatteryIndicator, showParkingStatus)
        } else {
            null
        }
    }

    companion object {
        /**
         * Looks for the first layer with a rendered feature under [point]. If the feature's "x"
         * value is above [zoom], the camera moves there; otherwise the click is reported.
         */
        @JvmStatic
        suspend fun handleMapClick(
            viewModel: VehicleMapViewModel,
            map: MapboxMap,
            point: Point,
            zoom: Double,
            action: MapAction.MoveCamera,
            config: MapScreen.Config
        ): Boolean {
            var hit: Pair<MapLayer, Feature>? = null
            // Layers are queried one after another in MapLayer.entries order, and the first layer
            // with any rendered feature under the point wins.
            for (layer in MapLayer.entries) {
                val feature = queryFeatureAt(map, LayerIds.idOf(layer), point)
                    .firstOrNull()?.queriedFeature?.feature
                if (feature != null) {
                    hit = Pair(layer, feature)
                    break
                }
            }
            if (hit == null) {
                return false
            }
            val (layer, feature) = hit
            // Selection and focus are cleared whichever branch follows.
            config.selectionCallbacks().onFeaturesSelected.invoke(emptyList())
            viewModel.focusedFeature.value = null
            val featureZoom = feature.getNumberProperty("x")?.toDouble()
            val featurePoint = feature.geometry() as? Point
            // Worked example with "x" = 14: at zoom 12 a camera move toward the feature is queued,
            // while at zoom 14 or 15 the test fails and the click is reported instead.
            if (featureZoom != null && zoom < featureZoom) {
                // A feature without point geometry keeps the incoming action's target.
                val target = if (featurePoint != null) featurePoint.toGeoPoint() else action.target
                // featureZoom + 0.1 lands just past the threshold, so a second click on the same
                // feature after the move is reported rather than zoomed again.
                viewModel.pendingActionState.value = action.copy(target, featureZoom + 0.1)
            } else if (featurePoint != null) {
                config.clickCallbacks().onFeatureClicked.invoke(
                    layer,
                    featurePoint.longitude(),
                    featurePoint.latitude(),
                    zoom
                )
            }
            return true
        }

        @JvmStatic
        fun addVehicleTypeFilter(builder: ExpressionBuilder, vehicleType: String?) {
            // A null type hides the three nrz_ tags; SCOOTER hides ebike_only and nrz_ebike; BIKE
            // and EBIKE hide scooter_only and nrz_scooter; any other type returns before any
            // filter is added.
            val zoneTypes = when (vehicleType) {
                null -> listOf("nrz_ebike", "nrz_scooter", "nrz_both")
                "SCOOTER" -> listOf("ebike_only", "nrz_ebike")
                "BIKE", "EBIKE" -> listOf("scooter_only", "nrz_scooter")
                else -> return
            }
            // Features whose visibility_tag is listed are left out; every other feature passes.
            builder.arguments.add(Expression.match {
                get("visibility_tag")
                literal(zoneTypes)
                arguments.add(Expression(false))
                arguments.add(Expression(true))
            })
        }

        /**
         * Wraps the callback API in suspendCoroutine. The point is converted to a pixel with the
         * current camera, and a result with no value resumes with an empty list.
         */
        @JvmStatic
        suspend fun queryFeatureAt(map: MapboxMap, layerId: String, point: Point): List<QueriedRenderedFeature> =
            suspendCoroutine { continuation ->
                map.queryRenderedFeatures(
                    RenderedQueryGeometry(map.pixelForCoordinate(point)),
                    RenderedQueryOptions(listOf(layerId), null)
                ) { result -> continuation.resume(result.value.orEmpty()) }
            }

        @JvmStatic
        fun updateFeatureCollection(
            viewModel: VehicleMapViewModel,
            liveData: MediatorLiveData<FeatureCollection>
        ) {
            // The hovered feature comes first and is skipped when null; a missing feature list
            // counts as empty.
            val features = listOfNotNull(viewModel.hoveredFeature.value) + viewModel.featureList.value.orEmpty()
            liveData.value = FeatureCollection.fromFeatures(features)
        }

        @JvmStatic
        fun updateSelectedFeature(viewModel: VehicleMapViewModel, liveData: MediatorLiveData<Feature>) {
            // The result is null when there is no ID, when the collection has not been computed
            // yet, or when no feature's id equals the ID.
            val id = viewModel.selectedFeatureId.value
            val feature = if (id != null) {
                viewModel.featureCollectionSource.value
                    ?.features()
                    ?.firstOrNull { it.id() == id }
            } else {
                null
            }
            liveData.value = feature
        }

        /** Builds the map feature of a vehicle with its "selected" and "vehicle_icon" properties */
        @JvmStatic
        fun toVehicleFeature(
            vehicle: VehicleMarker,
            showBatteryIndicator: Boolean,
            showParkingStatus: Boolean
        ): Feature {
            // The feature ID is vehicle.id, which is what updateSelectedFeature compares against
            // selectedFeatureId.
            val properties = JsonObject()
            properties.addProperty("selected", vehicle.isSelected)
            // fineSteps is true only while the battery filter mode is on.
            properties.addProperty(
                "vehicle_icon",
                with(VehicleMarkers) { vehicle.vehicleIconName(fineSteps = showBatteryIndicator) }
            )
            return Feature.fromGeometry(vehicle.location.toPoint(), properties, vehicle.id)
        }
    }
}

/*
 * Hosts a Mapbox map inside a fragment through Compose and keeps its sources, listeners and
 * overlays in step with LiveData from a shared VehicleMapViewModel. onCreateView builds a
 * ComposeView whose content is mapContent, which lays out the MapboxMap and calls the binding
 * composables inside its content block. Most bindings turn one or more LiveData values into
 * Compose state and run a MapEffect keyed on those values, so a changed value cancels the running
 * effect and reruns its updater. The listener effects are keyed on Unit: they register once,
 * suspend in awaitCancellation, and unregister in their finally block when the composition goes
 * away.
 */
package io.bratavo.mapbox.map

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.Style
import com.mapbox.maps.extension.compose.MapEffect
import com.mapbox.maps.extension.compose.MapboxMap
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import kotlinx.coroutines.awaitCancellation
import maphandlers.MapClickHandler
import mapscreen.CameraAnimationObserver
import mapscreen.DistanceTooltipObserver
import mapscreen.LocationIndicatorChangeListener
import app.lambdas2.MapSourceId
import app.lambdas2.SourceId
import app.lambdas2.VehicleMapViewModel
import app.lambdas2.MapClickListener
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location

class VoiMapComposeFragment : Fragment() {
    // Shared with the map's controller fragment ("controllerScope_" + this tag), else with the activity.
    val viewModel: VehicleMapViewModel by viewModels(ownerProducer = {
        parentFragmentManager.findFragmentByTag("controllerScope_" + tag) ?: requireActivity()
    })

    @Composable
    fun SetCameraAnimationListener() {
        // observeForever is not tied to any lifecycle, so only the removal in the finally block
        // detaches the observer. Without that removal, the observer would keep receiving camera
        // updates after the map left composition.
        MapEffect(Unit) { mapView ->
            val cameraAnimationListener = CameraAnimationObserver(mapView, this@VoiMapComposeFragment)
            viewModel.cameraUpdateLive.observeForever(cameraAnimationListener)
            try {
                // A Unit key never changes, so this suspends until the effect leaves composition.
                // Cancellation then raises here, and the finally block runs.
                awaitCancellation()
            } finally {
                viewModel.cameraUpdateLive.removeObserver(cameraAnimationListener)
            }
        }
    }

    /**
     * Writes the whole collection to the area-centers source, then splits the features by
     * "area_type" and writes each group to its own source. Example: two "no-parking" features and
     * one "slow-zone" feature put two features in NO_PARKING_SPOTS, one in SLOW_ZONE, and an empty
     * collection into the other three zone sources. Features with any other area_type appear only
     * in AREA_CENTERS.
     */
    fun updateZoneSources(
        style: Style,
        it: FeatureCollection,
    ) {
        fun updateSource(
            sourceId: String,
            features: List<Feature>?,
        ) {
            // getSourceAs gives null when the style has no GeoJSON source with this id, and the
            // update is then skipped without error.
            val source = style.getSourceAs<GeoJsonSource>(sourceId)
            // A missing group becomes an empty list, so a zone type absent from this collection
            // clears what its source showed before instead of leaving stale features.
            source?.featureCollection(FeatureCollection.fromFeatures(features ?: listOf()))
        }

        style
            .getSourceAs<GeoJsonSource>(SourceId.AREA_CENTERS.sourceId)
            ?.featureCollection(it)
        // Each zone type is shown by its own source
        val groupedByType = it.features()?.groupBy { it.getStringProperty("area_type") }
        updateSource(MapSourceId.PARKING_SPOTS.sourceId, groupedByType?.get("parking-spot"))
        updateSource(MapSourceId.GREAT_PARKING_SPOTS.sourceId, groupedByType?.get("incentive"))
        updateSource(MapSourceId.NO_PARKING_SPOTS.sourceId, groupedByType?.get("no-parking"))
        updateSource(MapSourceId.SLOW_ZONE.sourceId, groupedByType?.get("slow-zone"))
        updateSource(MapSourceId.NO_RIDE_ZONE.sourceId, groupedByType?.get("no-riding"))
    }

    @Composable
    fun SetMapProperties() {
        // Turns off pitch gestures and sets the location puck to show an accuracy ring, a pulse
        // and the device heading as its bearing.
        MapEffect(Unit) { mapView ->
            mapView.gestures.pitchEnabled = false
            val locationPlugin = mapView.location
            locationPlugin.enabled = true
            locationPlugin.showAccuracyRing = true
            locationPlugin.pulsingEnabled = true
            locationPlugin.puckBearingEnabled = true
            locationPlugin.puckBearing = PuckBearing.HEADING
            // INVISIBLE hides the map view but keeps its place in the layout, unlike GONE.
            mapView.visibility = View.INVISIBLE
            val indicatorListener = MapClickListener(this@VoiMapComposeFragment)
            val indicatorChangeListener = LocationIndicatorChangeListener(this@VoiMapComposeFragment)
            val mapClickHandler = MapClickHandler(2, this@VoiMapComposeFragment, mapView)
            val moveListener = MapMoveListener(this@VoiMapComposeFragment)
            // All four listeners are added inside one effect and removed together in its finally
            // block, so each registration has exactly one matching removal.
            mapView.location.addOnIndicatorPositionChangedListener(indicatorListener)
            mapView.location.addOnIndicatorBearingChangedListener(indicatorChangeListener)
            mapView.gestures.addOnMapClickListener(mapClickHandler)
            mapView.gestures.addOnMoveListener(moveListener)
            try {
                awaitCancellation()
            } finally {
                mapView.location.removeOnIndicatorPositionChangedListener(indicatorListener)
                mapView.location.removeOnIndicatorBearingChangedListener(indicatorChangeListener)
                mapView.gestures.removeOnMapClickListener(mapClickHandler)
                mapView.gestures.removeOnMoveListener(moveListener)
            }
        }
    }

    @Composable
    fun SourceLoadedEventListener() {
        MapEffect(Unit) { mapView ->
            val sourceLoadedListener = SourceLoadedListener(mapView)
            // The source-data-loaded listener is registered on the map and removed again in the
            // finally block.
            mapView.getMapboxMap().addOnSourceDataLoadedListener(sourceLoadedListener)
            try {
                awaitCancellation()
            } finally {
                mapView.getMapboxMap().removeOnSourceDataLoadedListener(sourceLoadedListener)
            }
        }
    }

    @Composable
    fun DistanceTooltipListener() {
        MapEffect(Unit) { mapView ->
            val viewAnnotationManager = mapView.viewAnnotationManager
            // The observer gets the map's view annotation manager, and each focused-feature value
            // is delivered to it by observeForever.
            val zoneObserver = DistanceTooltipObserver(viewAnnotationManager, 0)
            viewModel.focusedFeatureLive.observeForever(zoneObserver)
            try {
                awaitCancellation()
            } finally {
                viewModel.focusedFeatureLive.removeObserver(zoneObserver)
                // Clearing every view annotation on teardown also removes any annotation that was
                // not added by this observer.
                viewAnnotationManager.removeAllViewAnnotations()
            }
        }
    }

    @Composable
    fun mapContent() {
        // Keeps the logo and attribution above the bottom 270 px of the map
        val bottomInset = with(LocalDensity.current) { 270f.toDp() }
        // Both paddings are remembered against bottomInset, so they are rebuilt only when the
        // density, and with it the dp value, changes. Example: at density 2.0, 270 px becomes 135
        // dp. The attribution's left padding is 92 dp, while the logo's is 4 dp.
        val safeDrawingInsets = remember(bottomInset) { PaddingValues(4.dp, 4.dp, 4.dp, bottomInset) }
        val areaNameInsets = remember(bottomInset) { PaddingValues(92.dp, 4.dp, 4.dp, bottomInset) }
        // Empty lambdas for compass and scaleBar mean neither one is drawn.
        MapboxMap(
            modifier = Modifier.fillMaxSize(),
            compass = { },
            scaleBar = { },
            logo = { Logo(contentPadding = safeDrawingInsets) },
            attribution = { Attribution(contentPadding = areaNameInsets) },
        ) {
            // Every call below is a composable in the map's content scope. Each one adds its own
            // MapEffects, which share the same map view.
            SetMapProperties()
            SetCameraAnimationListener()
            bindAnnotations()
            bindTripLayers()
            bindRideSelection()
            bindMapLayers()
            bindMapState()
            bindAreaLayers()
            bindOverlayText()
            bindZoneLayers()
            bindSelectedFeature()
            DistanceTooltipListener()
            SourceLoadedEventListener()
        }
    }

    @Composable
    fun bindSelectedFeature() {
        // focusedFeatureLive is also observed by DistanceTooltipListener, so one focused feature
        // drives both the reserved-spot source and the distance tooltip.
        val selectedFeature = viewModel.focusedFeatureLive.observeAsState()

        // The updater receives the State object rather than its value and reads the value when it
        // runs. Keying on the value restarts the effect on each change.
        MapEffect(selectedFeature.value) { ReservedParkingSpotSourceUpdater(selectedFeature).update(it) }
    }

    @Composable
    fun bindOverlayText() {
        val selectedFeature by viewModel.selectedFeatureLive.observeAsState()
        val overlayText by viewModel.selectedFeatureId.observeAsState()

        MapEffect(selectedFeature, overlayText) {
        }
    }

    @Composable
    fun bindMapState() {
        val vehicleType = viewModel.vehicleTypeLive.observeAsState()
        val vehicleTypes = viewModel.vehicleListLive.observeAsState()
        val markers = viewModel.mapStateLive.observeAsState()

        // A change to any of the three values restarts the effect and builds a new
        // VehicleLayerUpdate from all three states.
        MapEffect(vehicleType.value, vehicleTypes.value, markers.value) { VehicleLayerUpdate(vehicleType, vehicleTypes, markers).update(it) }
    }

    @Composable
    fun bindAnnotations() {
        val styleStateLive by viewModel.mapStateLive.observeAsState()
        val context: Context = LocalContext.current
        // While mapStateLive holds no value, the composable returns before the MapEffect, so no
        // effect exists until a value arrives.
        val styleState = styleStateLive ?: return

        MapEffect(styleState) {
        }
    }

    @Composable
    fun bindAreaLayers() {
        val selectedFeature = viewModel.areasLive.observeAsState()
        val combinedFeature = viewModel.citiesLive.observeAsState()
        val parkingSpotFeature = viewModel.zonesLive.observeAsState()

        // Areas, cities and zones each use their own effect, so a change to one reruns only that
        // updater.
        MapEffect(selectedFeature.value) { AreaSourceUpdater(selectedFeature).update(it) }

        MapEffect(combinedFeature.value) { CitySourceUpdater(combinedFeature).update(it) }

        // Unlike the other two updaters, AreaSourceRefresher also receives this fragment.
        MapEffect(parkingSpotFeature.value) { AreaSourceRefresher(parkingSpotFeature, this@VoiMapComposeFragment).update(it) }
    }

    @Composable
    fun bindZoneLayers() {
        val zone = viewModel.routesLive.observeAsState()
        val cluster = viewModel.routeIconsLive.observeAsState()

        // routesLive and routeIconsLive feed two separate updaters that restart independently.
        MapEffect(zone.value) { RouteSourceUpdater(zone).update(it) }

        MapEffect(cluster.value) { RouteSourcesUpdate(cluster).update(it) }
    }

    @Composable
    fun bindTripLayers() {
        val featureListState: State<List<*>?> = viewModel.featureList.observeAsState()
        val mapStateState: State<Any?> = viewModel.mapStateLive.observeAsState()
        val selectedFeatureState: State<Any?> = viewModel.selectedFeatureLive.observeAsState()
        MapEffect(featureListState.value, mapStateState.value, selectedFeatureState.value) {
        }
    }

    @Composable
    fun bindRideSelection() {
        val customerState: State<Boolean?> = viewModel.batteryState.observeAsState()
        val vehicleIconState = viewModel.mapStateLive.observeAsState()
        val dialogState = viewModel.vehicleListLive.observeAsState()
        // The effect restarts when the battery state, the map state or the vehicle list changes,
        // and the updater reads all three states.
        MapEffect(customerState.value, vehicleIconState.value, dialogState.value) { KartaLayerUpdater(customerState, vehicleIconState, dialogState).update(it) }
    }

    @Composable
    fun bindMapLayers() {
        val zonesState: State<FeatureCollection?> = viewModel.featureCollectionSource.observeAsState()
        val clustersState: State<FeatureCollection?> = viewModel.ebikesLive.observeAsState()
        val clusterLabelState: State<FeatureCollection?> = viewModel.hyreCarsLive.observeAsState()
        val travelStateState: State<Feature?> = viewModel.selectedFeatureLive.observeAsState()
        val customerFeaturesState: State<FeatureCollection?> = viewModel.combinedFeaturesLive.observeAsState()
        val idToolTipFeaturesState: State<Feature?> = viewModel.pendingFeatureLive.observeAsState()
        val searchFeatureState: State<FeatureCollection?> = viewModel.featureCollectionLive.observeAsState()
        // These are seven independent effects, each keyed on a single value. One LiveData emitting
        // reruns only its own source updater and leaves the other six running effects untouched.
        MapEffect(zonesState.value) { ScootersSourceUpdate(zonesState).update(it) }

        MapEffect(clustersState.value) { EbikesSourceUpdate(clustersState).update(it) }

        MapEffect(clusterLabelState.value) { HyreCarsSourceUpdate(clusterLabelState).update(it) }

        MapEffect(travelStateState.value) { SuggestedVehicleSourceUpdate(travelStateState).update(it) }

        MapEffect(customerFeaturesState.value) { PausedVehicleSourceUpdate(customerFeaturesState).update(it) }

        MapEffect(idToolTipFeaturesState.value) { SelectedVehicleSourceUpdate(idToolTipFeaturesState).update(it) }

        MapEffect(searchFeatureState.value) { DalriTecSourceUpdate(searchFeatureState).update(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = ComposeView(requireContext())
        // The composition is disposed when the view tree's lifecycle is destroyed, which for a
        // fragment is its view lifecycle, rather than when the view detaches from the window.
        // Disposal cancels every MapEffect and runs the finally blocks that remove the map
        // listeners and LiveData observers.
        view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        view.setContent {
            mapContent()
        }
        return view
    }
}

/*
 * Hosts a Mapbox map showing scooters, zone fences and zone icons, and turns taps on it into
 * camera moves and published area selections. onAttach injects dependencies and loads icon
 * bitmaps; onCreateView starts the map, and onMapReady adds every GeoJSON source and layer before
 * publishing the map in mapLiveData. Observers registered in onViewCreated receive this fragment
 * and data streams paired with that map, while the public update methods replace source contents
 * by id. onMapClick queries rendered layers in a fixed priority order, and selection state is
 * reset only through clearSelection.
 */
package io.bratavo.voi.fragment.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import app.base.core.LogaryApplication
import app.base.core.fragment.map.ClusterClickCallback
import app.base.core.fragment.map.CurrentZoneObserver
import app.base.core.fragment.map.LocationButtonClickTask
import app.base.core.fragment.map.MapActionObserver
import app.base.core.fragment.map.ScooterSelectedObserver
import app.base.core.fragment.map.VehiclesObserver
import app.base.core.fragment.map.WORLD_FENCE_VIEW_BOUNDS
import app.base.core.fragment.map.ZoneAreasObserver
import app.base.core.fragment.map.ZoneClickTask
import app.base.core.fragment.map.ZonesObserver
import app.base.core.home.HomeViewModel
import app.base.core.location.Location
import app.base.core.location.LocationProvider
import app.base.core.location.LocationSituationResolver
import app.base.core.map.MapAction
import app.base.core.map.ZoomToLatLng
import app.base.core.mapping.DataMapper
import app.base.core.vehicle.Vehicle
import app.base.core.zone.AllZonesPuller
import app.base.core.zone.AssociatedArea
import app.base.core.zone.Coordinate
import app.base.core.zone.ParkingRulesViewModel
import app.base.core.zone.Zone
import app.base.core.zone.ZoneSummary
import app.base.core.zone.ZoneType

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.all
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.gt
import com.mapbox.mapboxsdk.style.expressions.Expression.gte
import com.mapbox.mapboxsdk.style.expressions.Expression.has
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.lt
import com.mapbox.mapboxsdk.style.expressions.Expression.match
import com.mapbox.mapboxsdk.style.expressions.Expression.toNumber
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleBlur
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleRadius
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleStrokeWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleTranslate
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.circleTranslateAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconTranslateAnchor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textFont
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textTranslate
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.textTranslateAnchor
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import dagger.android.support.AndroidSupportInjection

import io.bratavo.voi.R

import java.util.HashSet

import javax.inject.Inject

import nl.komponents.kovenant.task
import nl.komponents.kovenant.ui.successUi

/**
 * Standard fragment that functions as a host for the Mapbox [MapView].
 * The fragment manages the top-level logic around rendering the map and the zones and vehicles
 * shown on it, and dispatches map interactions so that overlay views can be shown.
 * <p>
 * The [HomeViewModel] is bound to the hosting activity so that its associated
 * UIs can share the data across their lifetimes.
 */
class MapFragment : Fragment(), OnMapReadyCallback {
    private lateinit var viewModel: HomeViewModel
    private lateinit var mapView: MapView
    private lateinit var currentLocationButton: View

    private val logary by lazy { LogaryApplication.get(requireContext()).logaryService() }

    /**
     * The tapped cluster or marker currently selected; non-null means the next tap, or a camera
     * move after the grow animation, runs clearSelection first.
     */
    private var selectedFeature: Feature? = null
    /**
     * Set by animateMarker once the icon reaches full size and reset by clearSelection; the
     * camera-move listener in onMapReady clears a selection only while this is true, so the ease
     * started by the tap itself does not undo it.
     */
    private var isSelectedCameraMoved = false

    @Inject
    lateinit var allZonesPuller: AllZonesPuller
    @Inject
    lateinit var locationProvider: LocationProvider
    @Inject
    lateinit var locationSituationResolver: LocationSituationResolver
    @Inject
    lateinit var dataMapper: DataMapper

    @Inject
    lateinit var associatedAreaLiveData: MutableLiveData<AssociatedArea>
    @Inject
    lateinit var mapActionLiveData: MutableLiveData<MapAction>

    private lateinit var permissionsManager: PermissionsManager

    /**
     * Loaded in onAttach, registered as map images in onMapReady, and recycled in onDestroy, which
     * runs after onDestroyView has already destroyed the map view.
     */
    private lateinit var voiHubBitmap: Bitmap
    private lateinit var scooterBitmap: Bitmap
    private lateinit var operationZoneBitmap: Bitmap

    // adding the lifecycle aware updates form the mapbox instance so we don't need
    // to explicitly manage map events.
    val mapLiveData = MutableLiveData<MapboxMap>()

    /**
     * Features held aside while a selection is shown; clearSelection merges them into
     * clusterFeatureSet and sets this back to null.
     */
    var pendingFeatures: List<Feature>? = null
    /**
     * Contents of the cluster marker source as republished by clearSelection; being a HashSet, an
     * equal feature added twice appears once.
     */
    var clusterFeatureSet = HashSet<Feature>()
    /**
     * Read once in onMapReady, where it switches clustering on both marker sources and decides
     * whether badge layers are added, so changing it later does not affect an existing map.
     */
    private var clusterEnabled = true

    private val handler = Handler()
    /**
     * Badge translation in viewport pixels, 15 right and 38 up from the cluster icon;
     * clearSelection restores the selected badge to this, and animateMarker animates from its y
     * value.
     */
    private val badgeOffsets = arrayOf(15f, -38f)

    // Moves the camera to the first known location once the map is ready, then stops listening.
    private val locationObserver: Observer<Location> = object : Observer<Location> {
        override fun onChanged(location: Location) {
            // With no map published yet the observer stays registered and tries again on the next
            // location; it is only registered after mapLiveData is set in onMapReady.
            mapLiveData.value?.let {
                featureLatLngUpdate(it, location)
                locationProvider.observable.removeObserver(locationObserver)
            }
        }
    }

    /**
     * Resolves a tap by querying rendered features at the screen point layer by layer; the first
     * hit returns, so the order here is the tap priority: zone icons, selected cluster,
     * incentivized icons, cluster markers, VOI_HUB fences, unclustered markers, no-parking fences,
     * slow fences.
     */
    private fun onMapClick(mapbox: MapboxMap, point: LatLng) {
        val screenPoint = mapbox.projection.toScreenLocation(point)
        // Zone icons only render below zoom 10, so a hit here means the map is zoomed out; the
        // camera animates onto the icon at zoom 15 over 400 ms.
        val mapZoneFeature = mapbox.queryRenderedFeatures(screenPoint, ZONE_ICON_LAYER_ID).firstOrNull()

        if (mapZoneFeature != null) {
            val latLng = featureLatLng(mapZoneFeature)
            val update = CameraPosition.Builder().target(latLng).zoom(15.0).build()
            mapbox.animateCamera(CameraUpdateFactory.newCameraPosition(update), 400)
            return
        }

        // A tap on the already selected cluster is ignored, leaving the selection and its overlay
        // in place.
        val selectedFeatures = mapbox.queryRenderedFeatures(screenPoint, SELECTED_CLUSTER_MARKER_LAYER_ID)
        val clusterSelected = selectedFeatures.isNotEmpty()

        if (clusterSelected) {
            return
        }

        // Every other tap first drops the previous selection, even when it lands on a new marker.
        if (selectedFeature != null ) {
            clearSelection(mapbox)
        }

        // Set this to something just in case we return from inside the below closures.
        associatedAreaLiveData.value = null

        // The world fence polygon covers everything except the operation zones, so an empty result
        // means the tap is inside one; at zoom 10 or below the fence layer is not rendered, the
        // query is empty too, and that also counts as inside.
        val isInsideOperationalArea = mapbox.queryRenderedFeatures(
            screenPoint, WORLD_FENCE_POLYGON_LAYER_ID).isEmpty()

        // Check if we have an area and if so, animate to the area.
        if (mapbox.cameraPosition.zoom < 18.0) {
            val etaFeature = mapbox.queryRenderedFeatures(
                screenPoint, INCENTIVIZED_FENCE_POLYGON_LAYER_ID
            ).firstOrNull()

            val area = etaFeature?.let { getAreaForFeatureOrNull(it) }

            // Needs both an icon hit and properties that dataMapper can map; otherwise the tap
            // falls through to the marker checks. showArea zooms to 18, after which this branch is
            // skipped.
            if (etaFeature != null && area != null) {
                // updateIncentivizedFence writes only Point features to this layer's source, so
                // any other geometry throws here.
                val position = etaFeature.geometry() as? Point
                    ?: throw IllegalArgumentException("We expect all features on INCENTIVIZED_ICON_LAYER be Points")
                val latLng = LatLng(position.latitude(), position.longitude())
                showArea(area, latLng, isInsideOperationalArea)
                return
            }
        }

        val clusterFeature = mapbox.queryRenderedFeatures(
            screenPoint,
            CLUSTER_MARKER_LAYER_ID).firstOrNull()

        clusterFeature?.let { feature ->
            val isCluster = feature.properties()?.has("cluster") == true

            if (isCluster && mapbox.cameraPosition.zoom < 15.0) {
                val latLng = featureLatLng(feature)
                val update = CameraPosition.Builder().target(latLng).zoom(15.0).build()
                mapbox.animateCamera(CameraUpdateFactory.newCameraPosition(update), 400)
                return
            }

            // Asynchronously process the click event to avoid blocking the main thread.
            task(body = ZoneClickTask(this, feature)).successUi(ClusterClickCallback(this, mapbox, feature))
            // clusterSelected is false here because a hit on the selected cluster returned
            // earlier.
            viewModel.clusterSelectedLiveData.value = clusterSelected
            // Centres on the tap over 300 ms; isSelectedCameraMoved is false at this point, so
            // this move does not clear the new selection.
            mapbox.easeCamera(CameraUpdateFactory.newLatLng(point), 300, true)
            // Stored so the next tap, or a camera move after the grow animation, clears it.
            selectedFeature = feature

            return
        }

        val voiHubArea = findAreaAt(mapbox, screenPoint, ZoneType.VOI_HUB)

        voiHubArea?.let {
            // Hub areas open at the tapped point itself, while incentivized icons open at the icon
            // position.
            showArea(it, LatLng(point.latitude, point.longitude), isInsideOperationalArea)
            return
        }

        val unClusteredFeature = mapbox.queryRenderedFeatures(
            screenPoint,
            UNCLUSTERED_MARKER_LAYER_ID).firstOrNull()

        // Unclustered markers render only between zoom 10 and 15, so tapping one zooms to 15,
        // where the cluster marker layer takes over and a second tap selects.
        unClusteredFeature?.let { feature ->
            val latLng = featureLatLng(feature)
            val update = CameraPosition.Builder().target(latLng).zoom(15.0).build()
            mapbox.animateCamera(CameraUpdateFactory.newCameraPosition(update), 400)
            return
        }

        val noParkingArea = findAreaAt(mapbox, screenPoint, ZoneType.NO_PARKING)

        // No-parking and slow areas only publish the area; unlike showArea they leave the camera
        // where it is.
        noParkingArea?.let { noParkingArea->
            associatedAreaLiveData.value = AssociatedArea(noParkingArea, isInsideOperationalArea)
            return
        }

        val slowZoneArea = findAreaAt(mapbox, screenPoint, ZoneType.SLOW)

        slowZoneArea?.let {
            associatedAreaLiveData.value = AssociatedArea(slowZoneArea, isInsideOperationalArea)
            return
        }

        // Outside the operational area with incentivized data available: show an empty area.
        val hasIncentivizedAreas = viewModel.zoneManager.currentZone.value?.dataAmount ?: 0 > 0
        // Example: dataAmount 3 and a tap outside every operation zone publishes an empty, invalid
        // area and clears the zone manager's area; dataAmount 0 or no current zone gives 0 > 0,
        // false, leaving the null set earlier.
        if (hasIncentivizedAreas && !isInsideOperationalArea) {
            associatedAreaLiveData.value = AssociatedArea(null, false)
            viewModel.zoneManager.clearArea()
        }
    }

    /**
     * Grows the given layer's icon from 1.0 to 1.5 over 250 ms while moving the selected badge up
     * 16 px, from y -38 to -54, so the badge stays on the enlarged icon; clearSelection puts both
     * back. The badge listener always targets the selected badge layers, whatever markerId is.
     */
    fun animateMarker(mapboxMap: MapboxMap, markerId: String) {
        val symbolLayer = mapboxMap.getLayer(markerId)
        val animator: ValueAnimator = ValueAnimator.ofFloat(1F, 1.5f)

        animator.duration = 250

        animator.addUpdateListener { animation ->
            symbolLayer?.setProperties(
                iconSize(animation.animatedValue as Float)
            )

            // The marker counts as selected once the animation reached its full size.
            if (animation.animatedValue == 1.5f) {
                isSelectedCameraMoved = true
            }
        }

        // BadgeAnimationListener keeps x at 15 and applies this value as y on every frame.
        val badgeAnimator: ValueAnimator = ValueAnimator.ofFloat(badgeOffsets[1], (badgeOffsets[1] - 16f))
        badgeAnimator.duration = 250
        badgeAnimator.addUpdateListener(BadgeAnimationListener(mapboxMap))

        animator.start()
        badgeAnimator.start()
    }

    /**
     * Replaces the incentivized icon layer's filter so icons show only above zoomValue; onMapReady
     * sets the first threshold from zoomForLevel. Does nothing if that layer is missing or is not
     * a SymbolLayer.
     */
    fun updateSymbolFilter(mapboxMap: MapboxMap, zoomValue: Double) {
        val zoomLayer = mapboxMap.getLayer(INCENTIVIZED_FENCE_POLYGON_LAYER_ID) as? SymbolLayer

        zoomLayer?.let { layer ->
            val minZoomFilter = all(gt(zoom(), literal(zoomValue)))
            layer.setFilter(minZoomFilter)
        }
    }

    private fun loadBitmap(drawableId: Int): Bitmap {
        return IconFactory.getInstance(requireContext())
            .fromResource(drawableId)
            .bitmap
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the @Inject fields are set before anything below
        // uses them; allZonesPuller.fetch starts the zone load whose results onViewCreated
        // observes.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)

        allZonesPuller.fetch()
        // These bitmaps must exist before onMapReady registers them as map images.
        voiHubBitmap = loadBitmap(R.drawable.mapbox_marker_icon_voi_hub_default)
        scooterBitmap = loadBitmap(R.drawable.map_pin_shadow)
        operationZoneBitmap = loadBitmap(R.drawable.no_entry_sign)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_map, container, false)
        // Scoped to the activity, so vehicles, selection and zone state outlive this fragment's
        // view.
        viewModel = ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)

        mapView = layout.findViewById<View>(R.id.mapView) as MapView
        currentLocationButton = layout.findViewById(R.id.currentLocation)

        mapView.onCreate(savedInstanceState)
        // onMapReady is called later with the map; the view must already have received onCreate.
        mapView.getMapAsync(this)

        // Hide on creation & make visible after loading completes for smooth animations.
        mapView.visibility = View.INVISIBLE
        // Shows the map once its first load finishes; until then INVISIBLE keeps the layout space
        // but draws nothing.
        mapView.addOnMapChangedListener {
            if (it == MapView.DID_FINISH_LOADING_MAP) {
                mapView.visibility = View.VISIBLE
            }
        }

        return layout
    }

    override fun onDestroy() {
        // The bitmaps came from onAttach; onDestroyView has already destroyed the map view by the
        // time this runs.
        voiHubBitmap.recycle()
        scooterBitmap.recycle()
        operationZoneBitmap.recycle()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Each lifecycle callback is forwarded to the MapView, which relies on them to manage its
        // rendering and resources.
        mapView.onStart()

        val googleApi = GoogleApiAvailability.getInstance()
        val status = googleApi.isGooglePlayServicesAvailable(context)

        // Any status other than SUCCESS shows Google Play services' error dialog for that status,
        // with request code 0.
        if (status != ConnectionResult.SUCCESS) {
            googleApi.getErrorDialog(activity, status, 0).show()
        }
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroyView() {
        // The MapView is destroyed together with the fragment's view, before super tears the view
        // down.
        mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // MapView stores its own state into outState; onCreateView passes the restored bundle back
        // to mapView.onCreate.
        mapView.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each stream is combined with mapLiveData, which holds a value only after onMapReady has
        // added all sources and layers, and is observed for the view's lifetime.
        viewModel.vehicles.flatMapWithLatest(mapLiveData).observe(viewLifecycleOwner, VehiclesObserver(this))

        // Updates the zone fences when an update comes from the backend server.
        allZonesPuller.zones.flatMapWithLatest(mapLiveData).observe(viewLifecycleOwner, ZonesObserver(this))

        viewModel.zoneManager.currentZone.flatMapWithLatest(mapLiveData)
            .observe(viewLifecycleOwner, CurrentZoneObserver(this))

        viewModel.zoneManager.zoneAreas.flatMapWithLatest(mapLiveData)
            .observe(viewLifecycleOwner, ZoneAreasObserver(this))

        // Map actions, such as the ZoomToLatLng posted by showArea, go to MapActionObserver.
        mapActionLiveData.observe(viewLifecycleOwner, MapActionObserver(this))

        viewModel.hasScooterSelectedLiveData.observe(viewLifecycleOwner, ScooterSelectedObserver(this))
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.uiSettings.isAttributionEnabled = false
        mapboxMap.uiSettings.setLogoEnabled(false)
        mapboxMap.uiSettings.isCompassEnabled = false
        mapboxMap.uiSettings.isTiltGesturesEnabled = false
        // Taps go through onMapClick; camera moves clear a selection only after animateMarker has
        // finished growing it, so the tap's own camera ease leaves it in place.
        mapboxMap.addOnMapClickListener { onMapClick(mapboxMap, it) }
        mapboxMap.addOnCameraMoveStartedListener {
            if (selectedFeature != null && isSelectedCameraMoved) {
                clearSelection(mapboxMap)
            }
        }

        currentLocationButton.setOnClickListener {
            // If locationSituationResolver does not allow location, the tap navigates to the
            // permission screen; otherwise LocationButtonClickTask runs on a background thread.
            if (locationSituationResolver.isAllowed().not()) {
                findNavController().navigate(R.id.action_homeFragment_to_locationPermissionFragment)
            } else {
                task(body = LocationButtonClickTask(this, mapboxMap))
            }
        }

        val clusterEnabled = clusterEnabled

        // Layers draw in the order they are added, so the world fence is at the bottom and the
        // selected marker layer, added last, is on top. Every source exists before mapLiveData is
        // set, so later updates can find it by id.
        mapboxMap.addSource(GeoJsonSource(WORLD_FENCE_SOURCE_ID))
        // Half-opaque shade over the world-minus-operation-zones polygon built by
        // updateWorldFence, shown above zoom 10.
        mapboxMap.addLayer(FillLayer(WORLD_FENCE_POLYGON_LAYER_ID, WORLD_FENCE_SOURCE_ID).withProperties(
            fillColor(resources.getColor(R.color.immoral_black)),
            fillOpacity(0.5f))
            .withFilter(all(gt(zoom(), literal(10.0)))))

        mapboxMap.addSource(GeoJsonSource(ZONE_FENCE_SOURCE_ID))
        // Fill colour and opacity are chosen per feature from its area_type; OPERATION fills at
        // opacity 0 so only its outline shows, and any unmatched type falls back to white at
        // opacity 0.
        mapboxMap.addLayer(FillLayer(ZONE_FENCE_POLYGON_LAYER_ID, ZONE_FENCE_SOURCE_ID).withProperties(
            fillColor(
                match(get(AREA_TYPE),
                    literal(ZoneType.OPERATION.value), literal("#000000"),
                    literal(ZoneType.VOI_HUB.value), literal("#FFFFFF"),
                    literal(ZoneType.SLOW.value), literal("#FED209"),
                    literal(ZoneType.NO_PARKING.value), literal("#C85952"),
                    literal("#ffffff")
                )
            ),
            fillOpacity(match(get(AREA_TYPE),
                literal(ZoneType.OPERATION.value), literal(0.0f),
                literal(ZoneType.VOI_HUB.value), literal(0.66f),
                literal(ZoneType.SLOW.value), literal(0.2f),
                literal(ZoneType.NO_PARKING.value), literal(0.5f),
                literal(0.0f)
            ))
        ).withFilter(gt(zoom(), literal(10.0))))

        // Outlines share the fence source and the above-zoom-10 filter; OPERATION and NO_PARKING
        // use the same line colour.
        mapboxMap.addLayer(LineLayer(ZONE_FENCE_POLYLINE_LAYER_ID, ZONE_FENCE_SOURCE_ID).withProperties(
            lineColor(
                match(get(AREA_TYPE),
                    literal(ZoneType.VOI_HUB.value), literal("#77dd77"),
                    literal(ZoneType.SLOW.value), literal("#FED209"),
                    literal(ZoneType.NO_PARKING.value), literal("#C85952"),
                    literal(ZoneType.OPERATION.value), literal("#C85952"),
                    literal("#ffffff")
                )
            ),
            lineWidth(1.0f)
        ).withFilter(gt(zoom(), literal(10.0))))

        // Merges markers within a 10 px radius into clusters when clusterEnabled is true; the
        // source starts empty and receives clusterFeatureSet in clearSelection.
        mapboxMap.addSource(GeoJsonSource(CLUSTER_MARKER_SOURCE_ID, FeatureCollection.fromFeatures(listOf<Feature>()), GeoJsonOptions().withCluster(clusterEnabled).withClusterRadius(10)))
        mapboxMap.addImage(MARKER_ICON, scooterBitmap)
        // Both conditions reduce to zoom 15 or above, and the unclustered layer covers 10 to 15. The
        // lower bound here includes 15.0, so one layer matches at exactly 15.0.
        mapboxMap.addLayer(SymbolLayer(CLUSTER_MARKER_LAYER_ID, CLUSTER_MARKER_SOURCE_ID).withProperties(
            iconImage(MARKER_ICON),
            iconOffset(arrayOf(0f, 8f)),
            iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            iconIgnorePlacement(true)
        ).withFilter(all(gt(zoom(), literal(10.0)), gte(zoom(), literal(15.0)))))
        // Badges show the point count for clustered features of this source.
        if (clusterEnabled) {
            addClusterLayers(mapboxMap, CLUSTER_MARKER_SOURCE_ID, BADGE_BACKGROUND_LAYER_ID, BADGE_TEXT_LAYER_ID)
        }

        mapboxMap.addSource(GeoJsonSource(UNCLUSTERED_MARKER_SOURCE_ID, FeatureCollection.fromFeatures(listOf<Feature>())))
        mapboxMap.addImage(MARKER_ICON, scooterBitmap)
        mapboxMap.addLayer(SymbolLayer(UNCLUSTERED_MARKER_LAYER_ID, UNCLUSTERED_MARKER_SOURCE_ID).withProperties(
            iconImage(MARKER_ICON),
            iconOffset(arrayOf(0f, 8f)),
            iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            iconIgnorePlacement(true)
        ).withFilter(all(gt(zoom(), literal(10.0)), lt(zoom(), literal(15.0)))))

        // Zone icons are the zoomed-out counterpart of the fences: icons show below zoom 10 and
        // fence layers above it, so at exactly zoom 10 neither renders.
        mapboxMap.addSource(GeoJsonSource(ZONE_ICON_SOURCE_ID))
        mapboxMap.addImage(ZONE_ICON_LAYER_ID, operationZoneBitmap)
        mapboxMap.addLayer(SymbolLayer(ZONE_ICON_LAYER_ID, ZONE_ICON_SOURCE_ID).withProperties(
            iconImage(ZONE_ICON_LAYER_ID),
            iconIgnorePlacement(true)
        ).withFilter(lt(zoom(), literal(10.0))))

        // A 1000 px cluster radius merges the selected features into one cluster, and the
        // has(cluster) filter draws only clustered points, so a single unclustered point draws
        // nothing in this layer.
        mapboxMap.addSource(GeoJsonSource(SELECTED_CLUSTER_MARKER_SOURCE_ID, FeatureCollection.fromFeatures(listOf<Feature>()), GeoJsonOptions().withCluster(clusterEnabled).withClusterRadius(1000)))
        mapboxMap.addLayer(SymbolLayer(SELECTED_CLUSTER_MARKER_LAYER_ID, SELECTED_CLUSTER_MARKER_SOURCE_ID).withProperties(
            iconImage(MARKER_ICON),
            iconOffset(arrayOf(0f, 8f)),
            iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            iconIgnorePlacement(true)
        ).withFilter(has("cluster")))
        if (clusterEnabled) {
            // These selected badge layers are the ones BadgeAnimationListener and clearSelection
            // move.
            addClusterLayers(mapboxMap, SELECTED_CLUSTER_MARKER_SOURCE_ID, SELECTED_BADGE_BACKGROUND_LAYER_ID, SELECTED_BADGE_TEXT_LAYER_ID)
        }

        // Incentivized area layer; its zoom threshold depends on the current zone.
        mapboxMap.addSource(GeoJsonSource(INCENTIVIZED_FENCE_POLYGON_LAYER_ID))
        mapboxMap.addImage(INCENTIVIZED_FENCE_ICON_LAYER_ID, voiHubBitmap)
        // Icons show above the zoom that zoomForLevel gives for the current zone at map-ready
        // time; updateSymbolFilter replaces that threshold later.
        mapboxMap.addLayer(SymbolLayer(INCENTIVIZED_FENCE_POLYGON_LAYER_ID, INCENTIVIZED_FENCE_POLYGON_LAYER_ID).withProperties(
            iconImage(INCENTIVIZED_FENCE_ICON_LAYER_ID),
            iconIgnorePlacement(true),
            iconTranslateAnchor(Property.ICON_TRANSLATE_ANCHOR_VIEWPORT)
        ).withFilter(all(gt(zoom(), literal(zoomForLevel(viewModel.zoneManager.currentZone.value?.zoneId))))))

        mapboxMap.addSource(GeoJsonSource(SELECTED_MARKER_ICON_SOURCE_ID))
        // Has no zoom filter, so a selected marker shows at every zoom; clearSelection empties its
        // source and resets its icon size.
        mapboxMap.addLayer(SymbolLayer(SELECTED_MARKER_LAYER_ID, SELECTED_MARKER_ICON_SOURCE_ID).withProperties(
            iconImage(MARKER_ICON),
            iconOffset(arrayOf(0f, 8f)),
            iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            iconIgnorePlacement(true)
        ))

        if (locationSituationResolver.hasLocationPermission()) {
            // The user location component is turned on only when permission is already granted at
            // map-ready time.
            mapboxMap.locationComponent.activateLocationComponent(mapView.context)
            mapboxMap.locationComponent.isLocationComponentEnabled = true
        }

        // Publishing the map releases the streams paired with mapLiveData in onViewCreated; the
        // location observer is registered only afterwards, so it finds the map.
        mapLiveData.value = mapboxMap
        locationProvider.observable.observe(viewLifecycleOwner, locationObserver)
    }

    /**
     * Returns null when the feature has no properties; otherwise dataMapper builds the area from
     * them.
     */
    private fun getAreaForFeatureOrNull(feature: Feature): ParkingRulesViewModel? {
        return feature.properties()?.let { dataMapper.map(it) }
    }

    /**
     * Returns the vehicles behind a tapped feature. For a cluster with point_count n it sorts all
     * vehicles by distance to the cluster point and takes the nearest n, e.g. point_count 3 with
     * 10 vehicles gives the 3 closest; fewer vehicles than n, or none loaded, gives null. A
     * non-Point cluster geometry leaves the target null, so the order stays unchanged.
     */
    fun vehiclesForFeature(feature: Feature): List<Vehicle>? {
        if (feature.properties()?.has("cluster") == true) {
            val pointCount = feature.properties()?.get("point_count")?.asInt ?: 0
            val point = feature.geometry() as? Point
            val latLng = point?.let { LatLng(it.latitude(), it.longitude()) }

            // The vehicles closest to the cluster are the ones it contains.
            val sortedVehicles = viewModel.vehicles.value?.sortedWith(DistanceComparator(latLng))
            return if (sortedVehicles != null && sortedVehicles.size >= pointCount) {
                sortedVehicles.subList(0, pointCount)
            } else {
                null
            }
        }

        // A plain marker is matched by its scooterId property; no match or no loaded vehicles
        // gives null, a match gives a one-element list.
        val scooterId = feature.getStringProperty("scooterId")
        val vehicles = viewModel.vehicles.value ?: return null
        return vehicles.firstOrNull { it.id == scooterId }?.let { listOf(it) }
    }

    /**
     * Builds one polygon whose outer ring is WORLD_FENCE_VIEW_BOUNDS and whose holes are the outer
     * rings of every operation zone, each MultiPolygon part giving its own hole, so the shade
     * covers everything outside operation zones. With no operation zones it returns and the
     * previous fence stays.
     */
    fun updateWorldFence(mapboxMap: MapboxMap, zones: Map<ZoneType, List<Zone>>) {
        val zone = zones[ZoneType.OPERATION]?.map { it.feature }?.takeIf { it.isNotEmpty() } ?: return
        val outer = LineString.fromLngLats(WORLD_FENCE_VIEW_BOUNDS)

        // mapNotNull yields one list of rings per feature, skipping other geometry types; flatten
        // below joins them into one list of holes.
        val inner = zone.mapNotNull { feature ->
            // Determine the inner geometry from the zones in the fence.
            when (val geometry = feature.geometry()) {
                is Polygon -> listOf(geometry.outer())
                // We ignore other geometry types for now.
                is MultiPolygon -> geometry.polygons().map { it.outer() }
                else -> null
            }
        }

        // Cut the operation zones out of the world bounds.
        val polygon = Polygon.fromOuterInner(outer, inner.flatten()) ?: return

        // Replace the model & silently ignore weird events.
        mapboxMap.getSourceAs<GeoJsonSource>(WORLD_FENCE_SOURCE_ID)?.setGeoJson(Feature.fromGeometry(polygon))
    }

    /*
        Places the voi hub icons on the incentivized layer.

        Points are used as they are; for polygons the centroid of each polygon is used.
     */
    fun updateIncentivizedFence(mapboxMap: MapboxMap, zones: Map<ZoneType, List<Zone>>) {
        // Missing or empty VOI_HUB zones, or a missing source, leave the current icons in place.
        val zone = zones[ZoneType.VOI_HUB]?.map { it.feature }?.takeIf { it.isNotEmpty() } ?: return
        val model = mapboxMap.getSourceAs<GeoJsonSource>(INCENTIVIZED_FENCE_POLYGON_LAYER_ID)
            ?: return

        // One icon per point: a Point stays as it is, a Polygon gives its vertex average, and a
        // MultiPolygon gives one per part, e.g. a two-part hub gets two icons.
        val updatedFeatures = zone.flatMap { feature ->
            when (val geometry = feature.geometry()) {
                is Point -> listOf(LatLng(geometry.latitude(), geometry.longitude()))
                is Polygon -> polygonCentroid(geometry)
                    ?.let { listOf(it) }
                    .orEmpty()

                is MultiPolygon -> geometry.polygons()
                    .mapNotNull { polygonCentroid(it) }

                // We ignore other geometry types for now.
                else -> emptyList()
            }.map {
                // Each icon keeps the zone's properties so a tap can map it back to an area
                // through getAreaForFeatureOrNull.
                Feature.fromGeometry(
                    Point.fromLngLat(it.longitude, it.latitude),
                    feature.properties()
                )
            }
        }

        model.setGeoJson(FeatureCollection.fromFeatures(updatedFeatures))
    }

    /**
     * Undoes a selection: empties both selected sources, returns badge offsets and icon sizes to
     * their pre-animation values, and republishes the cluster source from clusterFeatureSet after
     * merging pendingFeatures into it. Runs on a new tap or on a camera move after the grow
     * animation.
     */
    private fun clearSelection(mapboxMap: MapboxMap) {
        viewModel.selectedVehicles.value = null
        selectedFeature = null
        isSelectedCameraMoved = false

        (mapboxMap.getSourceAs<GeoJsonSource>(SELECTED_CLUSTER_MARKER_SOURCE_ID))?.setGeoJson(
            FeatureCollection.fromFeatures(
                listOf<Feature>()
            )
        )

        (mapboxMap.getSourceAs<GeoJsonSource>(SELECTED_MARKER_ICON_SOURCE_ID))?.setGeoJson(
            FeatureCollection.fromFeatures(
                listOf<Feature>()
            )
        )

        mapboxMap.getLayer(SELECTED_BADGE_BACKGROUND_LAYER_ID)?.setProperties(circleTranslate(badgeOffsets))
        mapboxMap.getLayer(SELECTED_BADGE_TEXT_LAYER_ID)?.setProperties(textTranslate(badgeOffsets))

        mapboxMap.getLayer(SELECTED_CLUSTER_MARKER_LAYER_ID)?.setProperties(
            iconSize(1.0f))

        mapboxMap.getLayer(SELECTED_MARKER_LAYER_ID)?.setProperties(iconSize(1.0f))

        // Pending features join the set before the cluster source is rewritten, so they appear in
        // the same update.
        pendingFeatures?.let {
            clusterFeatureSet.addAll(it)
        }

        pendingFeatures = null

        (mapboxMap.getSourceAs<GeoJsonSource>(CLUSTER_MARKER_SOURCE_ID))?.setGeoJson(
            FeatureCollection.fromFeatures(
                clusterFeatureSet.toList()
            )
        )
    }

    /**
     * Turns each zone summary into a Point feature with zoneId as its feature id and no
     * properties, so a tap on one uses only its position. Returns null when the zone icon source
     * is missing, Unit otherwise.
     */
    fun setZoneIcons(mapboxMap: MapboxMap, zones: List<ZoneSummary>): Unit? {
        val iconFeatures = zones.map { zone ->
            val location = zone.location

            Feature.fromGeometry(
                Point.fromLngLat(location.longitude, location.latitude),
                null,
                zone.zoneId
            )
        }

        return (mapboxMap.getSourceAs<GeoJsonSource>(ZONE_ICON_SOURCE_ID))?.setGeoJson(
            FeatureCollection.fromFeatures(
                iconFeatures
            )
        )
    }

    /**
     * Merges the four fence types into the fence source as one collection; when all are absent or
     * empty it returns and keeps the previous fences.
     */
    fun setZoneIconsFor(mapboxMap: MapboxMap, zones: Map<ZoneType, List<Zone>>) {
        // Flatten the zones in question to the zone source.
        val models = arrayOf(
            zones[ZoneType.OPERATION],
            zones[ZoneType.NO_PARKING],
            zones[ZoneType.SLOW],
            zones[ZoneType.VOI_HUB]
        ).flatMap { it.orEmpty() }.map { it.feature }.takeIf { it.isNotEmpty() } ?: return

        // Replace the model & silently ignore weird events.
        (mapboxMap.getSourceAs<GeoJsonSource>(ZONE_FENCE_SOURCE_ID))?.setGeoJson(
            FeatureCollection.fromFeatures(
                models
            )
        )
    }

    /**
     * Queries the fence fill layer at the point, filtered to area_type equal to zoneType.value so
     * overlapping fences of other types are skipped; the first hit is mapped through dataMapper.
     */
    private fun findAreaAt(mapboxMap: MapboxMap, screenPoint: PointF, zoneType: ZoneType): ParkingRulesViewModel? {
        val noParkingFilter = eq(get(AREA_TYPE), literal(zoneType.value))
        val mapZoneFeature = mapboxMap.queryRenderedFeatures(screenPoint, noParkingFilter, ZONE_FENCE_POLYGON_LAYER_ID).firstOrNull()
        return mapZoneFeature?.let { getAreaForFeatureOrNull(it) }
    }

    /**
     * Publishes the area and asks, through mapActionLiveData, for a zoom to 18 on latLng.
     */
    private fun showArea(area: ParkingRulesViewModel, latLng: LatLng, isViewingValidArea: Boolean) {
        associatedAreaLiveData.value = AssociatedArea(area, isViewingValidArea)
        mapActionLiveData.value = ZoomToLatLng(Coordinate(latLng.latitude, latLng.longitude), 18.0)
    }

    /**
     * Adds a white circle and a count label over each clustered feature of the given source, both
     * shifted by badgeOffsets in screen pixels so the badge sits up and to the right of the icon.
     */
    private fun addClusterLayers(mapboxMap: MapboxMap, clusterMarkerSourceId: String, badgeLayerId: String, badgeTextLayerId: String) {
        val pointCount: Expression = toNumber(get("point_count"))
        // Badges need point_count, which only clustered features have, and zoom strictly above 15,
        // so none show at exactly 15.
        val badgeFilter = all(has("point_count"), gt(zoom(), literal(15.0)))

        mapboxMap.addLayer(
            CircleLayer(badgeLayerId, clusterMarkerSourceId).withProperties(
                circleColor(Color.WHITE),
                circleRadius(12f),
                circleStrokeWidth(0.5f),
                circleStrokeColor(Color.BLACK),
                circleStrokeOpacity(0.1f),
                circleBlur(0.15f),
                circleTranslateAnchor(Property.CIRCLE_TRANSLATE_ANCHOR_VIEWPORT),
                circleTranslate(badgeOffsets)
            ).withFilter(badgeFilter)
        )

        mapboxMap.addLayer(
            SymbolLayer(badgeTextLayerId, clusterMarkerSourceId).withProperties(
                textField(Expression.toString(get("point_count"))),
                textSize(Expression.switchCase(
                    gt(pointCount, literal(100)),
                    literal(9.0f),
                    literal(12.0f))),
                textColor(resources.getColor(R.color.cornsilk)),
                textFont(arrayOf("Overpass Mono Bold")),
                textIgnorePlacement(true),
                textAllowOverlap(true),
                textTranslateAnchor(Property.TEXT_TRANSLATE_ANCHOR_VIEWPORT),
                textTranslate(badgeOffsets)
            ).withFilter(badgeFilter)
        )
    }

    /**
     * Reads coordinates from the geometry's text form: it takes the first bracketed pair and
     * splits it on the comma as longitude, latitude; e.g. [18.06, 59.33] gives latitude 59.33,
     * longitude 18.06. Double parsing ignores the space after the comma.
     */
    private fun featureLatLng(feature: Feature): LatLng {
        val geometry = feature.geometry().toString()
        val start = geometry.substring(geometry.indexOf("[") + 1)
        val slice = start.substring(0, start.indexOf("]"))
        val geoArray = slice.split(",").toTypedArray()
        return LatLng(geoArray[1].toDouble(), geoArray[0].toDouble())
    }

    /**
     * Averages the outer-ring coordinates; the closing vertex repeats the first and is counted
     * too, e.g. latitudes 0, 0, 3, 0 give 0.75. Returns null when there is no outer ring.
     */
    private fun polygonCentroid(polygon: Polygon): LatLng? {
        val coordinates = polygon.outer()?.coordinates() ?: return null
        val latitude = coordinates.sumByDouble { it.latitude() } / coordinates.size
        val longitude = coordinates.sumByDouble { it.longitude() } / coordinates.size
        return LatLng(latitude, longitude)
    }

    /**
     * Jumps the camera without animation to the location at zoom 15, facing north.
     */
    private fun featureLatLngUpdate(mapboxMap: MapboxMap, it: Location) {
        val position = CameraPosition.Builder()
            .target(LatLng(it.latitude, it.longitude))
            .zoom(15.0)
            .bearing(0.0)
            .build()

        mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    /**
     * Maps a level id to the exclusive minimum zoom for incentivized icons: "9" gives 15.0, and
     * anything else, including null, gives 10.0.
     */
    fun zoomForLevel(levelId: String?): Double {
        return when(levelId) {
            "9" -> 15.0
            else -> 10.0
        }
    }
}

/**
 * Source and layer ids link each layer to its source and name the layers onMapClick queries;
 * AREA_TYPE is the property key read by the fence expressions and findAreaAt.
 */
internal const val WORLD_FENCE_SOURCE_ID = "world-fence-source"
internal const val WORLD_FENCE_POLYGON_LAYER_ID = "world-fence-polygon-layer"
internal const val ZONE_FENCE_SOURCE_ID = "zone-fence-source"
internal const val ZONE_FENCE_POLYGON_LAYER_ID = "zone-fence-polygon-layer"
internal const val ZONE_FENCE_POLYLINE_LAYER_ID = "zone-fence-polyline-layer"
internal const val AREA_TYPE = "area_type"
internal const val CLUSTER_MARKER_SOURCE_ID = "cluster-marker-source"
internal const val CLUSTER_MARKER_LAYER_ID = "cluster-marker-layer"
/**
 * Image name shared by every marker symbol layer.
 */
internal const val MARKER_ICON = "marker-icon"
internal const val BADGE_BACKGROUND_LAYER_ID = "badge_background_layer"
internal const val BADGE_TEXT_LAYER_ID = "badge_text_layer"
internal const val UNCLUSTERED_MARKER_SOURCE_ID = "unclustered-marker-source"
internal const val UNCLUSTERED_MARKER_LAYER_ID = "unclustered-marker-layer"
internal const val ZONE_ICON_SOURCE_ID = "zone-icon-source"
internal const val ZONE_ICON_LAYER_ID = "zone-icon-layer"
internal const val SELECTED_CLUSTER_MARKER_SOURCE_ID = "selected-cluster-source"
internal const val SELECTED_CLUSTER_MARKER_LAYER_ID = "selected-cluster-layer"
internal const val SELECTED_BADGE_BACKGROUND_LAYER_ID = "selected-clusterbadge-background-layer"
internal const val SELECTED_BADGE_TEXT_LAYER_ID = "selected-cluster-badge-text-layer"
internal const val INCENTIVIZED_FENCE_POLYGON_LAYER_ID = "incentivized-fence-polygon-layer"
internal const val INCENTIVIZED_FENCE_ICON_LAYER_ID = "incentivized-marker-icon"
internal const val SELECTED_MARKER_ICON_SOURCE_ID = "selected-marker-source"
internal const val SELECTED_MARKER_LAYER_ID = "selected-marker-layer"

/*
 * Hosts a Mapbox MapView inside a parent fragment and drives it from a MapViewModel shared with
 * that parent. onViewCreated sets up the map plugins, registers location and gesture listeners,
 * and subscribes observers to the view model's LiveData streams for as long as the view exists.
 * updateMapLayers takes the current area features and the selected vehicle type, flags each area
 * as visible or not, and writes the areas into GeoJSON sources. The companion function then splits
 * the derived features by area_type into one source per category. Each source write is skipped
 * when the map has no style or the source is absent.
 */
package io.bratavo.mapbox.map

import annotations.AnnotationUpdater
import annotations.AreaFeaturesUpdater
import callbacks.CameraUpdater
import callbacks.FeatureSourceUpdater
import callbacks.LayerUpdater
import callbacks.NorwegianBankIdVerificationCallback
import callbacks.RideSettingsObserver
import callbacks.StyleUpdater
import mapscreen.AreaFeatureMapper
import mapscreen.BearingChangedListener
import mapscreen.BraintreeManagerFactory
import mapscreen.IncodeVerificationViewModel
import mapscreen.MapClickHandler
import mapscreen.MapViewModel
import mapscreen.MoveListener
import mapscreen.PositionChangedListener
import parking.ParkingSpotsObserver
import sources.SourcesLoadedObserver
import timers.TimerAction
import vehicles.VehicleTypeObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import com.mapbox.maps.plugin.PuckBearing
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.scalebar.scalebar
import com.mapbox.maps.viewannotation.ViewAnnotationManager

class VoiMapboxFragment : Fragment() {

    /**
     * The view model is scoped to the parent fragment, so both share one instance.
     * requireParentFragment throws if this fragment is not nested in another fragment, and that
     * happens on first access, not at construction.
     */
    val viewModel: MapViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Assigned in onViewCreated, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewAnnotationManager: ViewAnnotationManager

    /**
     * The view is built in code with no layout, and onViewCreated depends on it being a MapView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = MapView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast holds because onCreateView returns a MapView.
        val map = view as MapView

        map.scalebar.enabled = false
        map.compass.enabled = false
        map.gestures.pitchEnabled = false
        map.location.enabled = true
        map.location.showAccuracyRing = true
        map.location.pulsingEnabled = true
        map.location.puckBearingEnabled = true
        map.location.puckBearing = PuckBearing.HEADING
        map.visibility = View.INVISIBLE

        map.location.addOnIndicatorBearingChangedListener(BearingChangedListener(this))
        map.location.addOnIndicatorPositionChangedListener(PositionChangedListener(this))
        map.gestures.addOnMapClickListener(MapClickHandler(map, this))
        map.gestures.addOnMoveListener(MoveListener(this))

        viewAnnotationManager = map.viewAnnotationManager

        // Every observer is bound to viewLifecycleOwner rather than the fragment, so it detaches
        // when the view is destroyed and never touches a MapView that has been torn down.
        viewModel.cameraTarget.observe(viewLifecycleOwner, CameraUpdater(1, map, this))
        val mapboxMap = map.getMapboxMap()
        mapboxMap.addOnSourceDataLoadedListener(TimerAction(this, 6))
        viewModel.sourceUpdates.observe(viewLifecycleOwner, SourcesLoadedObserver(mapboxMap, 3))
        viewModel.areaFeatures.observe(
            viewLifecycleOwner,
            AreaFeaturesUpdater(1, this, mapboxMap)
        )
        viewModel.zoneUpdates.observe(
            viewLifecycleOwner,
            NorwegianBankIdVerificationCallback(this, mapboxMap)
        )
        viewModel.parkingUpdates.observe(viewLifecycleOwner, ParkingSpotsObserver(mapboxMap, 6))
        viewModel.styleUpdates.observe(viewLifecycleOwner, LayerUpdater(mapboxMap, 4))
        viewModel.rideSettings.observe(viewLifecycleOwner, RideSettingsObserver(this, 3))
        viewModel.sourceFeatures.observe(
            viewLifecycleOwner,
            FeatureSourceUpdater(mapboxMap, 3)
        )
        viewModel.styleLayers.observe(viewLifecycleOwner, StyleUpdater(mapboxMap, 4))
        viewModel.annotationUpdates.observe(
            viewLifecycleOwner,
            AnnotationUpdater(1, map, this)
        )
        viewModel.vehicleType.observe(viewLifecycleOwner, VehicleTypeObserver(1, this, mapboxMap))
    }

    // Flags each area as visible for the selected vehicle type, then pushes the areas to the map sources.
    fun updateMapLayers(mapboxMap: MapboxMap) {
        // This is a snapshot of the current value; when it is null, no feature is flagged and no
        // source is written.
        val areaFeatures = viewModel.areaFeatures.value
        areaFeatures?.features()?.forEach { feature ->
            val vehicleType = viewModel.vehicleType.value

            // Areas default to visible, and any parsing exception below keeps that default.
            var shouldShow = true

            try {
                // getAsJsonObject and asString throw when "rules" or its entries have an
                // unexpected JSON type; the empty catch swallows that.
                val rules = feature.properties()?.getAsJsonObject("rules")
                val allowedTypes = rules?.getAsJsonArray("vehicle_types")?.map { it.asString }

                // With no vehicle type selected, the only areas hidden are no-riding areas limited
                // to listed types. For example, a no-riding area with vehicle_types ["SCOOTER"] is
                // hidden, while one with no vehicle_types is shown.
                if (vehicleType == null) {
                    val areaType = feature.properties()?.get("area_type")?.asString
                    if (areaType == "no-riding" && !allowedTypes.isNullOrEmpty()) {
                        shouldShow = false
                    }
                } else {
                    // A missing or empty list means the area applies to all types. For EBIKE with
                    // ["scooter"] the result is false, and with ["e-bike"] it is true; any other
                    // selected type is always true.
                    if (!allowedTypes.isNullOrEmpty()) {
                        shouldShow = when (vehicleType) {
                            "EBIKE" -> "EBIKE" in allowedTypes || "ebike" in allowedTypes || "e-bike" in allowedTypes
                            "SCOOTER" -> "SCOOTER" in allowedTypes || "scooter" in allowedTypes
                            else -> true
                        }
                    }
                }
            } catch (e: Exception) {
            }

            // This changes the feature object held in the view model's collection in place, so the
            // flag stays on that collection.
            feature.addBooleanProperty("visible", shouldShow)
        }

        // The full collection, carrying the visible flags, replaces the AREAS source.
        areaFeatures?.let { collection ->
            mapboxMap.style?.getSourceAs<GeoJsonSource>(IncodeVerificationViewModel.AREAS.sourceId())
                ?.featureCollection(collection)

            // Each area expands through AreaFeatureMapper into a list of features, and the lists
            // are joined into one. A null feature list yields an empty collection.
            val newCollection =
                FeatureCollection.fromFeatures(collection.features()
                    ?.flatMap { AreaFeatureMapper.toFeatures(it) } ?: listOf())
            updateSourcesFromCollection(mapboxMap, newCollection)
        }
    }

    companion object {
        /**
         * Lives in the companion so it can be called without a fragment instance. The whole
         * collection goes to AREA_CENTERS, and parts of it go to the category sources.
         */
        fun updateSourcesFromCollection(map: MapboxMap, collection: FeatureCollection) {
            map.style?.getSourceAs<GeoJsonSource>(IncodeVerificationViewModel.AREA_CENTERS.sourceId())
                ?.featureCollection(collection)

            // Features whose area_type matches none of the five names used below reach no category
            // source.
            val featuresByType = collection.features()?.groupBy { feature ->
                feature.getStringProperty("area_type")
            }

            // When a category has no features, its source gets an empty collection. This clears
            // the source instead of leaving the previous features on it.
            map.style?.getSourceAs<GeoJsonSource>(BraintreeManagerFactory.PARKING_SPOTS.sourceId())
                ?.featureCollection(
                    FeatureCollection.fromFeatures(featuresByType?.get("parking-spot") ?: emptyList())
                )

            // "incentive" areas feed the GREAT_PARKING_SPOTS source.
            map.style?.getSourceAs<GeoJsonSource>(BraintreeManagerFactory.GREAT_PARKING_SPOTS.sourceId())
                ?.featureCollection(
                    FeatureCollection.fromFeatures(featuresByType?.get("incentive") ?: emptyList())
                )

            map.style?.getSourceAs<GeoJsonSource>(BraintreeManagerFactory.NO_PARKING_SPOTS.sourceId())
                ?.featureCollection(
                    FeatureCollection.fromFeatures(featuresByType?.get("no-parking") ?: emptyList())
                )

            map.style?.getSourceAs<GeoJsonSource>(BraintreeManagerFactory.SLOW_ZONE.sourceId())
                ?.featureCollection(
                    FeatureCollection.fromFeatures(featuresByType?.get("slow-zone") ?: emptyList())
                )

            map.style?.getSourceAs<GeoJsonSource>(BraintreeManagerFactory.NO_RIDE_ZONE.sourceId())
                ?.featureCollection(
                    FeatureCollection.fromFeatures(featuresByType?.get("no-riding") ?: emptyList())
                )
        }
    }
}

/*
 * Turns a map tap into at most one action by querying rendered layers in a fixed order: cities,
 * parking zones when parking mode is on, suggested vehicles, active vehicles and clusters,
 * inactive vehicles, then zone layers. The first match returns, so earlier layers shadow later
 * ones at the same point. Results leave only through the view model's pendingActionState and
 * focusedFeature and the callbacks' handlers.
 */
package app.lambdas2

import app.helpers.toLatLng
import app.map.vehicle.CameraUpdate
import app.ride.map.MapScreenActions
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.QueriedRenderedFeature

internal class MapClickedCoroutine(
    private val mapboxMap: MapboxMap,
    private val clickPoint: Point,
    private val viewModel: VehicleMapViewModel,
    private val callbacks: MapScreenActions
) {
    suspend operator fun invoke() {
        val zoomLevel = mapboxMap.cameraState.zoom
        // Keeps the camera at zoom 15 or closer: a zoom of 12 gives 15, while 16.5 stays 16.5.
        val targetZoom = if (zoomLevel > 15.0) zoomLevel else 15.0
        val initialCameraUpdate = CameraUpdate(clickPoint.toLatLng(), targetZoom)

        // 1. Check for Cities
        val citiesResult = viewModel.queryFeatureAt(mapboxMap, ResolvedFeature.CITIES.layerId, clickPoint)
        // City features without a Point geometry are skipped, and the first point found recentres
        // the camera on that city.
        citiesResult.firstNotNullOfOrNull { it.queriedFeature.feature.geometry() as? Point }?.let { city ->
            viewModel.pendingActionState.value = initialCameraUpdate.copy(target = city.toLatLng())
            return
        }

        // 2. Check for Parking Zones (if active)
        if (callbacks.parkingState.state.value == true) {
            // Runs only when the parking flag is exactly true, and a true result means the tap was
            // handled.
            if (viewModel.findFeatureAtPoint(mapboxMap, clickPoint, zoomLevel, initialCameraUpdate, callbacks)) {
                return
            }
        }

        // 3. Check for Suggested Vehicles
        viewModel.queryFeatureAt(mapboxMap, ResolvedFeature.SUGGESTED_VEHICLES.layerId, clickPoint)
            .firstOrNull { it.queriedFeature.feature.id() != null }
            ?.let {
                // Clears zone rules and the focused feature before selecting by id, as steps 4 and
                // 5 also do.
                callbacks.zoneRules.handler.invoke(emptyList<String>())
                viewModel.focusedFeature.value = null
                callbacks.clusterState.handler.invoke(it.queriedFeature.feature.id())
                return
            }

        // 4. Check for Vehicles and Clusters
        val activeVehicles = viewModel.queryFeatureAt(mapboxMap, ResolvedFeature.SCOOTERS.layerId, clickPoint) +
                viewModel.queryFeatureAt(mapboxMap, ResolvedFeature.EBIKES.layerId, clickPoint)
        // Cars follow the SCOOTERS and EBIKES results in the combined list, so they lose at a
        // shared point.
        val carResult = viewModel.queryFeatureAt(mapboxMap, ResolvedFeature.HYRE_CARS.layerId, clickPoint)

        (activeVehicles + carResult).firstOrNull {
            (it.queriedFeature.feature.getBooleanProperty("cluster") ?: false) || it.queriedFeature.feature.id() != null
        }?.let { vehicle ->
            callbacks.zoneRules.handler.invoke(emptyList<String>())
            viewModel.focusedFeature.value = null
            // A cluster flag wins over an id: the camera centres on the cluster at current zoom
            // plus two, so zoom 12 gives 14, below the usual floor of 15, and stays on the tap
            // point without a Point geometry.
            if (vehicle.queriedFeature.feature.getBooleanProperty("cluster") == true) {
                viewModel.pendingActionState.value = initialCameraUpdate.copy(target = (vehicle.queriedFeature.feature.geometry() as? Point)?.toLatLng() ?: initialCameraUpdate.target, zoomLevel = zoomLevel + 2)
            } else {
                callbacks.clusterState.handler.invoke(vehicle.queriedFeature.feature.id())
            }
            return
        }

        // 5. Check for Inactive Vehicles
        viewModel.queryFeatureAt(mapboxMap, ResolvedFeature.INACTIVE_VEHICLES.layerId, clickPoint)
            .firstOrNull { it.queriedFeature.feature.id() != null }
            ?.let {
                callbacks.zoneRules.handler.invoke(emptyList<String>())
                viewModel.focusedFeature.value = null
                callbacks.clusterState.handler.invoke(it.queriedFeature.feature.id())
                return
            }

        // 6. Check for Parking Zone Types
        callbacks.clusterState.handler.invoke(null)
        val allParkingFeatures = mutableListOf<QueriedRenderedFeature>().apply {
            ParkingZoneTypes.parkingZoneTypes.forEach { layerId ->
                addAll(viewModel.queryFeatureAt(mapboxMap, layerId, clickPoint))
            }
        }

        // Ids from all parking layers are deduplicated, and only when none exist does it fall back
        // to AREAS ids, which may be empty.
        val parkingZoneIds = allParkingFeatures
            .mapNotNull { it.queriedFeature.feature.id() }
            .distinct()
            .takeIf { it.isNotEmpty() }
            ?: viewModel.queryFeatureAt(mapboxMap, ResolvedFeature.AREAS.layerId, clickPoint).mapNotNull { it.queriedFeature.feature.id() }

        // Only when the handler returns true does the camera zoom to 18 at the tap point.
        if (callbacks.zoneRules.handler.invoke(parkingZoneIds)) {
            viewModel.pendingActionState.value = initialCameraUpdate.copy(
                zoomLevel = 18.0
            )
        }
    }
}

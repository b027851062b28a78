/*
 * Reads the vehicle type, the vehicle list and the overlay markers from Compose states and passes
 * all three to updateClusterVisibility on the map view's map.
 */
package io.bratavo.mapbox.map

import app.lambdas2.updateClusterVisibility

import androidx.compose.runtime.State

import app.map.vehicle.OverlayVehicleMarkers
import app.map.vehicle.VehicleType

import com.mapbox.maps.MapView

class VehicleLayerUpdate(
    private val vehicleState: State<VehicleType?>,
    private val vehiclesState: State<List<VehicleType>?>,
    private val markersState: State<OverlayVehicleMarkers?>
) {

    fun update(mapView: MapView) {
        val mapboxMap = mapView.mapboxMap
        val vehicleType = vehicleState.value
        val vehicles = vehiclesState.value
        // Only missing markers stop the update; a null type or a null list is passed through as it
        // is.
        val markers = markersState.value ?: return
        mapboxMap.updateClusterVisibility(vehicleType, vehicles, markers)
    }
}

package io.bratavo.mapbox.map

import mapdata.updateClusterVisibility

import androidx.compose.runtime.MutableState

import app.map.vehicle.OverlayVehicleMarkers
import app.map.vehicle.VehicleType

import com.mapbox.maps.MapView

class VehicleLayerUpdate(
    private val vehicleState: MutableState<VehicleType?>,
    private val vehiclesState: MutableState<List<*>>,
    private val markersState: MutableState<OverlayVehicleMarkers?>
) {

    fun update(mapView: MapView) {
        val mapboxMap = mapView.mapboxMap
        val vehicleType = vehicleState.value
        val vehicles = vehiclesState.value
        // Only missing markers stop the update; a null vehicle type is passed through unchanged to
        // updateClusterVisibility.
        val markers = markersState.value ?: return
        mapboxMap.updateClusterVisibility(vehicleType, vehicles, markers)
    }
}

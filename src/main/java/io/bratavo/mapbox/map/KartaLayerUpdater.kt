package io.bratavo.mapbox.map

import androidx.compose.runtime.MutableState
import com.mapbox.maps.MapView
import app.lambdas2.VehicleLayers
import app.map.vehicle.OverlayVehicleMarkers
import app.map.vehicle.VehicleType

class KartaLayerUpdater(
    private val visibleState: MutableState<Boolean?>,
    private val markersState: MutableState<OverlayVehicleMarkers?>,
    private val typesState: MutableState<List<VehicleType?>?>,
) {
    fun update(mapView: MapView) {
        // Null visibility counts as hidden; only an explicit true shows the layers or hides other
        // vehicles.
        mapView.mapboxMap.style?.let { style ->
            VehicleLayers.setLayerVisibility(
                style = style,
                visible = visibleState.value == true,
                exceptSingleVehicle = markersState.value?.hideOtherVehicles == true,
                vehicleTypes = typesState.value,
            )
        }

        // Group ride mode follows the same visibility flag, so both switch together.
        mapView.mapboxMap.style?.let {
            VehicleLayers.setDalriTecMode(it, dalriTec = visibleState.value == true)
        }
    }
}

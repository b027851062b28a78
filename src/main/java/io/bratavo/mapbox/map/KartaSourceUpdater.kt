/*
 * Rebuilds the loaded style's vehicle layers from the Compose state for the vehicle types, the map
 * style and the selected type.
 */
package io.bratavo.mapbox.map

import androidx.compose.runtime.MutableState
import com.mapbox.maps.MapView
import app.lambdas2.VehicleLayers
import app.map.vehicle.MapStyle
import app.map.vehicle.VehicleType

class KartaSourceUpdater(
    private val layersState: MutableState<List<VehicleType?>?>,
    private val mapStyleState: MutableState<MapStyle?>,
    private val typeState: MutableState<VehicleType?>,
) {
    fun update(mapView: MapView) {
        // A null type list becomes empty, and the selected marker is supported only under the
        // empty map style.
        mapView.mapboxMap.style?.let { style ->
            VehicleLayers.updateVehicleLayers(
                style,
                vehicleTypes = layersState.value ?: emptyList(),
                supportsSelectedMarker = mapStyleState.value is MapStyle.EmptyMapStyle,
                selectedVehicleType = typeState.value,
            )
        }
    }
}

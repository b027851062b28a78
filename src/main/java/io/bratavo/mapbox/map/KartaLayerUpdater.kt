/*
 * Applies vehicle layer visibility and the DalriTec mode to the loaded style, read from three
 * pieces of Compose state.
 */
package io.bratavo.mapbox.map

import androidx.compose.runtime.State
import com.mapbox.maps.MapView
import app.lambdas2.setDalriTecMode
import app.lambdas2.setLayerVisibility
import app.map.vehicle.OverlayVehicleMarkers
import app.map.vehicle.VehicleType

class KartaLayerUpdater(
    private val visibleState: State<Boolean?>,
    private val markersState: State<OverlayVehicleMarkers?>,
    private val typesState: State<List<VehicleType>?>,
) {
    fun update(mapView: MapView) {
        // Null booleans count as false, so visibility and focus mode stay off until the state
        // holds true; the type list is passed on as is, possibly null.
        mapView.mapboxMap.style?.let { style ->
            setLayerVisibility(
                style = style,
                enabled = visibleState.value == true,
                focusMode = markersState.value?.hideOtherVehicles == true,
                enabledVehicles = typesState.value,
            )
        }

        // The style is read again here, so this step is skipped on its own when no style is
        // loaded.
        mapView.mapboxMap.style?.let {
            setDalriTecMode(it, enabled = visibleState.value == true)
        }
    }
}

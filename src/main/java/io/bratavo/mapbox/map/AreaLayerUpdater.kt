/*
 * Binds the map style through FetchKeys using a key read from Compose state on each update.
 */
package io.bratavo.mapbox.map

import androidx.compose.runtime.MutableState
import com.mapbox.maps.MapView
import integrity.model.FetchKeys
import app.map.vehicle.VehicleType

class AreaLayerUpdater(
    private val fragment: VoiMapComposeFragment,
    private val vehicleState: MutableState<VehicleType?>,
    private val textState: MutableState<String?>,
) {
    fun update(mapView: MapView) {
        // The selected vehicle type's string wins; the text value is only the fallback, and both
        // may be null.
        val key = vehicleState.value?.toString() ?: textState.value

        FetchKeys.bindStyle(
            mapboxMap = mapView.mapboxMap,
            bName = key,
            fragment.viewModel,
        )
    }
}

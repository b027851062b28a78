/*
 * Pushes the latest zone feature collection from Compose state into the fragment's zone sources
 * each time update runs.
 */
package io.bratavo.mapbox.map

import androidx.compose.runtime.State
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView

class AreaSourceRefresher(
    private val state: State<FeatureCollection?>,
    private val fragment: VoiMapComposeFragment,
) {
    fun update(mapView: MapView) {
        // Nothing happens while the data or the style is null.
        state.value?.let { data ->
            mapView.mapboxMap.style?.let { style ->
                fragment.updateZoneSources(style, data)
            }
        }
    }
}

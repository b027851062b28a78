/*
 * Copies the area feature collection held in Compose state into the style's areas GeoJSON source.
 */
package io.bratavo.mapbox.map

import androidx.compose.runtime.State
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import app.lambdas2.SourceId

class AreaSourceUpdater(
    private val state: State<FeatureCollection?>,
) {
    fun update(mapView: MapView) {
        // The update is skipped when the state is null, the style isn't loaded or the source is
        // missing, and nothing is kept for later.
        state.value?.let { geoJson ->
            mapView.mapboxMap.style?.let {
                val areasSource = it.getSourceAs<GeoJsonSource>(SourceId.AREAS.sourceId)
                areasSource?.featureCollection(geoJson)
            }
        }
    }
}

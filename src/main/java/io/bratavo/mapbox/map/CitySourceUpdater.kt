/*
 * Copies the city feature collection held in Compose state into the style's cities GeoJSON source.
 */
package io.bratavo.mapbox.map

import androidx.compose.runtime.State
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import app.lambdas2.SourceId

class CitySourceUpdater(
    private val state: State<FeatureCollection?>,
) {
    fun update(mapView: MapView) {
        state.value?.let { geoJson ->
            mapView.mapboxMap.style?.let {
                // Despite the local name this is the cities source; when it or the style is absent
                // the data is dropped until the next update.
                val areasSource = it.getSourceAs<GeoJsonSource>(SourceId.CITIES.sourceId)
                areasSource?.featureCollection(geoJson)
            }
        }
    }
}

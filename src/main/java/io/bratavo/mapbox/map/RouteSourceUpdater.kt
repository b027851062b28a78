/*
 * Copies the route feature collection from Compose state into the style's routes GeoJSON source.
 */
package io.bratavo.mapbox.map

import androidx.compose.runtime.State
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import app.lambdas2.SourceId

class RouteSourceUpdater(
    private val state: State<FeatureCollection?>,
) {
    fun update(mapView: MapView) {
        // A null collection writes nothing, so the route already in the source stays; a missing
        // style or source also skips the write.
        state.value?.let { geoJson ->
            mapView.mapboxMap.style?.let {
                val routeSource = it.getSourceAs<GeoJsonSource>(SourceId.ROUTES.sourceId)
                routeSource?.featureCollection(geoJson)
            }
        }
    }
}

/*
 * Copies the e-bike feature collection held in a Compose state into the EBIKES GeoJSON source of
 * the map style whenever update runs.
 */
package io.bratavo.mapbox.map

import app.lambdas2.SourceId

import androidx.compose.runtime.State

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

class EbikesSourceUpdate(private val state: State<FeatureCollection?>) {

    fun update(mapView: MapView) {
        // A null state returns early, so the source keeps its previous features rather than being
        // cleared.
        val ebikesGeoJson = state.value ?: return
        val style = mapView.mapboxMap.style ?: return
        style.getSourceAs<GeoJsonSource>(SourceId.EBIKES.sourceId)?.featureCollection(ebikesGeoJson)
    }
}

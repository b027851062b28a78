/*
 * Copies the feature collection held in a Compose state into the HYRE_CARS GeoJSON source of the
 * map style whenever update runs.
 */
package io.bratavo.mapbox.map

import app.lambdas2.SourceId

import androidx.compose.runtime.State

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

class HyreCarsSourceUpdate(private val state: State<FeatureCollection?>) {

    fun update(mapView: MapView) {
        // A null state returns early, so the source keeps its earlier features instead of being
        // emptied.
        val hyreCarsGeoJson = state.value ?: return
        val style = mapView.mapboxMap.style ?: return
        style.getSourceAs<GeoJsonSource>(SourceId.HYRE_CARS.sourceId)
            ?.featureCollection(hyreCarsGeoJson)
    }
}

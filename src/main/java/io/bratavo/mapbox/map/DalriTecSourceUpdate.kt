/*
 * Writes the current group-ride feature collection from a Compose state into the GROUP_RIDE
 * GeoJSON source of the map's loaded style.
 */
package io.bratavo.mapbox.map

import app.lambdas2.SourceId

import androidx.compose.runtime.State

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

class DalriTecSourceUpdate(private val state: State<FeatureCollection?>) {

    fun update(mapView: MapView) {
        val style = mapView.mapboxMap.style ?: return
        style.getSourceAs<GeoJsonSource>(SourceId.GROUP_RIDE.sourceId)
            ?.apply {
                val dalriTecState = state.value
                // A null state clears the source with an empty collection, so stale features are
                // not left behind; a missing style or source skips the update.
                featureCollection(dalriTecState ?: FeatureCollection.fromFeatures(emptyList()))
            }
    }
}

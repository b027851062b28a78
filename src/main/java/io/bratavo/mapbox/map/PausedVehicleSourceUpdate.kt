/*
 * Writes the paused-vehicle feature collection from a Compose state into the PAUSED_VEHICLE
 * GeoJSON source of the map's loaded style.
 */
package io.bratavo.mapbox.map

import app.lambdas2.SourceId

import androidx.compose.runtime.State

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

class PausedVehicleSourceUpdate(private val state: State<FeatureCollection?>) {

    fun update(mapView: MapView) {
        val style = mapView.mapboxMap.style ?: return
        style.getSourceAs<GeoJsonSource>(SourceId.PAUSED_VEHICLE.sourceId)
            ?.apply {
                val pausedVehicleGeoJson = state.value
                // Unlike the e-bike update, a null state empties the source, so the paused vehicle
                // disappears from the map; no style or no source means nothing happens.
                featureCollection(pausedVehicleGeoJson ?: FeatureCollection.fromFeatures(emptyList()))
            }
    }
}

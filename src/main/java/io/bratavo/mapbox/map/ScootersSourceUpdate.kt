/*
 * Copies the scooter feature collection from a Compose state into the SCOOTERS GeoJSON source of
 * the map style on each update call.
 */
package io.bratavo.mapbox.map

import app.lambdas2.SourceId

import androidx.compose.runtime.State

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

class ScootersSourceUpdate(private val state: State<FeatureCollection?>) {

    fun update(mapView: MapView) {
        // A null state returns early, so previous scooters stay on the map until a non-null
        // collection arrives.
        val scootersGeoJson = state.value ?: return
        val style = mapView.mapboxMap.style ?: return
        style.getSourceAs<GeoJsonSource>(SourceId.SCOOTERS.sourceId)?.featureCollection(scootersGeoJson)
    }
}

/*
 * Shows at most one selected vehicle by wrapping the single Feature from a Compose state in a
 * collection for the SELECTED_VEHICLE GeoJSON source.
 */
package io.bratavo.mapbox.map

import app.lambdas2.SourceId

import androidx.compose.runtime.State

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

class SelectedVehicleSourceUpdate(private val state: State<Feature?>) {

    fun update(mapView: MapView) {
        val style = mapView.mapboxMap.style ?: return
        val source = style.getSourceAs<GeoJsonSource>(SourceId.SELECTED_VEHICLE.sourceId) ?: return
        val scooterJson = state.value
        // A present feature becomes a one-element collection; null becomes an empty collection,
        // which removes the previous selection from the map.
        source.featureCollection(
            scooterJson?.let { FeatureCollection.fromFeature(it) } ?: FeatureCollection.fromFeatures(emptyList())
        )
    }
}

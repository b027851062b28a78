/*
 * Copies the route icon feature collection from a Compose state into the ROUTE_ICONS GeoJSON
 * source of the map style on each update call.
 */
package io.bratavo.mapbox.map

import app.lambdas2.SourceId

import androidx.compose.runtime.State

import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView

import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs

class RouteSourcesUpdate(private val state: State<FeatureCollection?>) {

    fun update(mapView: MapView) {
        // A null state returns early and leaves the source's existing features in place; a missing
        // style also skips the update.
        val routeIconsGeoJson = state.value ?: return
        val style = mapView.mapboxMap.style ?: return
        style.getSourceAs<GeoJsonSource>(SourceId.ROUTE_ICONS.sourceId)?.featureCollection(routeIconsGeoJson)
    }
}

/*
 * Mirrors the reserved parking spot from Compose state into its GeoJSON source as a collection of
 * at most one feature.
 */
package io.bratavo.mapbox.map

import androidx.compose.runtime.State
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSourceAs
import app.lambdas2.MapSourceId

class ReservedParkingSpotSourceUpdater(
    private val state: State<Feature?>,
) {
    fun update(mapView: MapView) {
        // Unlike the area, city and route updaters, a null feature isn't skipped: the source is
        // set to an empty collection, which clears the spot; only a missing style or source skips
        // the write.
        mapView.mapboxMap.style?.let { style ->
            style.getSourceAs<GeoJsonSource>(MapSourceId.RESERVED_PARKING_SPOT.sourceId)
                ?.featureCollection(
                    state.value
                        ?.let(FeatureCollection::fromFeature)
                        ?: FeatureCollection.fromFeatures(emptyList<Feature>()),
                )
        }
    }
}

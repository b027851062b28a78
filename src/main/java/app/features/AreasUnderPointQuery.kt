/*
 * Returns the ids of the areas that contain the given location. It reads the repository's current
 * feature collection, tests each Polygon or MultiPolygon geometry against the point, and keeps the
 * ids of the features that match and have an id.
 */
package app.features

import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.turf.TurfJoins
import map.geo.GeoPoint

class AreasUnderPointQuery(
    private val extractor: GeoFeatureRepository,
    private val location: GeoPoint
) {

    fun query(): Collection<String> {
        // Only the LiveData's current value is read, so an unset value or a null feature list
        // gives an empty result.
        val areas = extractor.features().value?.features() ?: emptyList()
        val point = Point.fromLngLat(location.longitude, location.latitude)

        return areas
            .filter {
                when (val geometry = it.geometry()) {

                    is Polygon -> {
                        // A single polygon is wrapped as a one-polygon MultiPolygon so the same
                        // inside test applies, and any exception counts as outside.
                        runCatching {
                            TurfJoins.inside(
                                point,
                                MultiPolygon.fromLngLats(listOf(geometry.coordinates()))
                            )
                        }.getOrDefault(false)
                    }

                    is MultiPolygon -> {
                        runCatching {
                            TurfJoins.inside(
                                point,
                                geometry
                            )
                        }.getOrDefault(false)
                    }
                    else -> false
                }
            }.mapNotNull {
                it.id()
            }
    }
}

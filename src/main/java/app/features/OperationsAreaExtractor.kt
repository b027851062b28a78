/*
 * Parses each stored feature's GeoJSON into one collection. For each feature whose area_type is
 * "operations", it also adds a world-covering feature with that area's rings cut out as holes,
 * tagged "non-operations". If that geometry cannot be read as a MultiPolygon, the error goes to
 * the optional callback and no inverse feature is added, though the parsed feature is still kept.
 */
package app.features

import app.compose.layout.FeatureCallback
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.MultiPolygon
import com.mapbox.geojson.Point
import geofeature.VoiFeature
import io.bratavo.geo.FeaturesExtractor

class OperationsAreaExtractor(
    private val features: ArrayList<VoiFeature>,
    private val callback: FeatureCallback?,
) {

    fun extract(): FeatureCollection {
        val allFeatures = mutableListOf<Feature>()

        features.forEach { feature ->
            val geojson = Feature.fromJson(feature.geoJson)

            allFeatures.add(geojson)

            geojson.properties()?.get("area_type")?.asString?.let {
                if (it == "operations") {
                    // The outer ring passes through longitudes 0, 180 and -180 at both poles and
                    // repeats its first point, so it is closed and spans the whole
                    // longitude/latitude range.
                    val world =
                        arrayOf(
                            Point.fromLngLat(0.0, 90.0),
                            Point.fromLngLat(180.0, 90.0),
                            Point.fromLngLat(180.0, -90.0),
                            Point.fromLngLat(0.0, -90.0),
                            Point.fromLngLat(-180.0, -90.0),
                            Point.fromLngLat(-180.0, 90.0),
                            Point.fromLngLat(0.0, 90.0),
                        ).asList()

                    try {
                        val multiPolygon: MultiPolygon = geojson.geometry() as MultiPolygon

                        val allCoordinates = mutableListOf<List<Point>>()

                        // Every ring of every polygon, outer and inner, becomes a hole of the
                        // world polygon. Two one-ring polygons, for example, give one polygon with
                        // three rings.
                        multiPolygon.polygons().forEach { allCoordinates.addAll(it.coordinates()) }

                        // a world-covering polygon with the rings of the operation area as holes,
                        // marked as a 'non-operations' area
                        Feature.fromGeometry(
                            MultiPolygon.fromLngLats(listOf(listOf(world) + allCoordinates))
                        ).also { itt ->
                            itt.properties()?.addProperty("area_type", "non-operations")
                            allFeatures.add(itt)
                        }

                    } catch (e: Exception) {
                        callback?.invoke(
                            FeaturesExtractor.FeaturesExtractorException.InvalidFeaturesCollection(
                                e
                            )
                        )
                    }
                }
            }
        }

        return FeatureCollection.fromFeatures(allFeatures)
    }
}

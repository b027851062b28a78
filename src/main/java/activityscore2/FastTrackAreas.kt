/*
 * Holds a GeoJSON string together with its parsed collection. The public constructor takes them in
 * reverse order.
 */
package activityscore2

import com.mapbox.geojson.FeatureCollection

data class FastTrackAreas private constructor(
    val geoJsonString: String,
    val featureCollection: FeatureCollection,
) {
    constructor(featureCollection: FeatureCollection, geoJsonString: String) : this(geoJsonString, featureCollection)
}

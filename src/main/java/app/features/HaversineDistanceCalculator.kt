/*
 * Computes the great-circle distance between two GeoPoints with the haversine formula. Turf
 * converts degrees to radians and turns the central angle into kilometers.
 */
package app.features

import com.mapbox.geojson.Point
import map.geo.DistanceCalculator
import map.geo.GeoPoint
import kotlin.math.sqrt
import com.mapbox.turf.TurfConstants
import com.mapbox.turf.TurfConversion

class HaversineDistanceCalculator : DistanceCalculator {

    // Haversine distance, returned in kilometers
    override fun distance(from: GeoPoint, to: GeoPoint): Double {
        val pt1 = Point.fromLngLat(from.longitude, from.latitude)
        val pt2 = Point.fromLngLat(to.longitude, to.latitude)

        val dLat = TurfConversion.degreesToRadians(pt2.latitude() - pt1.latitude())
        val dLon = TurfConversion.degreesToRadians(pt2.longitude() - pt1.longitude())
        val lat1 = TurfConversion.degreesToRadians(pt1.latitude())
        val lat2 = TurfConversion.degreesToRadians(pt2.latitude())

        // Example: from (0,0) to (0,1), dLat is 0 and dLon is about 0.017453, so a ≈
        // sin²(0.0087266) ≈ 7.615e-5.
        val a = Math.pow(Math.sin(dLat / 2), 2.0) +
                Math.pow(Math.sin(dLon / 2), 2.0) * Math.cos(lat1) * Math.cos(
            lat2
        )
        // The atan2 form keeps c within [0, π] even when rounding pushes a close to 0 or 1. In the
        // example, c ≈ 0.017453, which is about 111.19 km on Turf's Earth radius.
        val c = 2 * Math.atan2(sqrt(a), sqrt(1 - a))

        return TurfConversion.radiansToLength(c, TurfConstants.UNIT_KILOMETERS)
    }
}

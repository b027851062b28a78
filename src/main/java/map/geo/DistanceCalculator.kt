/*
 * Single-method contract returning the distance between two geographic points.
 */
package map.geo

fun interface DistanceCalculator {
    fun distance(from: GeoPoint, to: GeoPoint): Double
}

/*
 * Latitude and longitude pair with a short readable text form.
 */
package map.geo

data class GeoPoint(val latitude: Double, val longitude: Double) {

    override fun toString(): String = "Point(lat=$latitude, lng=$longitude)"
}

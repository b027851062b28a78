package app.compose.wrappers

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource

/** The corners of the box around one point of the route (RouteMap frames the ride's start and end with them). */
class PointBounds(val northeast: Point, val southwest: Point)

/** A point's box: both corners at the point. */
fun latLngBounds(point: Point) = PointBounds(point, point)

object LatLngBounds {
    /** The smallest box holding the four corner points RouteMap passes. */
    fun from(north: Point, east: Point, south: Point, west: Point): CoordinateBounds {
        val points = listOf(north, east, south, west)
        return CoordinateBounds(
            southwest = Point.fromLngLat(points.minOf { it.longitude() }, points.minOf { it.latitude() }),
            northeast = Point.fromLngLat(points.maxOf { it.longitude() }, points.maxOf { it.latitude() }),
        )
    }
}

/** The style source that holds the route line. */
const val TRACK_SOURCE_ID = "location_tracking_track"

/** Puts the route line through [points] into the loaded style's track source. */
fun MapView.addTrackPolylineStyle(points: List<Point>) {
    val style = mapboxMap.style ?: return
    (style.getSource(TRACK_SOURCE_ID) as? GeoJsonSource)?.geometry(LineString.fromLngLats(points))
}

package app.lambdas2

import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon

// Averages the points of the outer ring; null when the polygon has no rings.
fun centroid(polygon: Polygon): Point? {
    // This is a plain mean of the outer ring's vertices, and a closed ring repeats its first
    // point. For example, (0,0),(2,0),(2,2),(0,2),(0,0) gives 4 / 5 = 0.8 for each axis.
    val firstOrNull = polygon.coordinates().firstOrNull() ?: return null
    val sumLng = firstOrNull.sumOf { it.longitude() }
    val avgLng = sumLng / firstOrNull.size.toDouble()
    val sumLat = firstOrNull.sumOf { it.latitude() }
    val avgLat = sumLat / firstOrNull.size.toDouble()
    return Point.fromLngLat(avgLng, avgLat)
}

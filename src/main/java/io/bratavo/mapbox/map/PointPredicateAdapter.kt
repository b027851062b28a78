/*
 * Wraps a Kotlin point lambda as a PointPredicate, with equality and hash code taken from the
 * wrapped function.
 */
package io.bratavo.mapbox.map

import com.mapbox.geojson.Point
import mapgestures.PointPredicate

class PointPredicateAdapter(
    private val function: (Point) -> Boolean,
) : PointPredicate {
    override fun test(point: Point): Boolean = function(point)

    /**
     * Two adapters match only when their functions are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is PointPredicateAdapter && function == other.function

    override fun hashCode(): Int = function.hashCode()
}

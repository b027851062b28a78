package io.bratavo.voi.directions

import map.geo.GeoPoint
import routing.PathSegmentType

/** The path of the directions shown on the map, one [Segment] per way of travelling. */
data class DirectionsPath(val segments: List<Segment>) {
    data class Segment(
        val path: List<GeoPoint>,
        val type: PathSegmentType,
    )
}

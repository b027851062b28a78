/*
 * Models a route either as ordered segments, each with its own geometry and routing profile, or as
 * one polyline.
 */
package app.route

import map.geo.GeoPoint

sealed class Route {

    data class SegmentsRoute(val segments: ArrayList<Segment>) : Route() {
        data class Segment(
            val geometry: List<GeoPoint>,
            val routingProfile: RoutingProfile
        )
    }

    data class PolylineRoute(val geometry: Polyline) : Route()
}

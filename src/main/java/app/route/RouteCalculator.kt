/*
 * Declares a suspending calculation of candidate routes between two points for one profile,
 * returned as a Result2.
 */
package app.route

import app.result.Result2
import map.geo.GeoPoint

interface RouteCalculator {
    suspend fun calculate(start: GeoPoint, end: GeoPoint, profile: RoutingProfile): Result2<ArrayList<Route>>
}

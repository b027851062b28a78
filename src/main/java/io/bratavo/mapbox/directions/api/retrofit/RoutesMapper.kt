/*
 * Converts each returned route's encoded geometry into a polyline route, keeping their order.
 */
package io.bratavo.mapbox.directions.api.retrofit

import app.route.Polyline
import app.route.Route

internal fun ApiDirectionsResponse.toRoutes(): ArrayList<Route> =
    ArrayList(routes.map {
        Route.PolylineRoute(Polyline(it.geometry))
    })

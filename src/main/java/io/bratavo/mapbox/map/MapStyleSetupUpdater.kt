/*
 * Loads the map style for one MapStyle and sets a location puck to match it. The style is built by
 * AppUtils from an optional fixed style URI and a MapStyleAction, and a StyleSourcesUpdater for
 * the same view, fragment and style is passed as the second argument to loadStyle. The puck is
 * then set on the view's location component, with an icon chosen by style and a zoom-driven scale.
 */
package io.bratavo.mapbox.map

import android.content.Context
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.location
import app.lambdas2.StyleSourcesUpdater
import app.map.vehicle.MapStyle
import app.backend.apicall.MapStyleAction
import app.browser.AppUtils

class MapStyleSetupUpdater(
    private val mapStyle: MapStyle,
    private val context: Context,
    private val fragment: VoiMapComposeFragment,
) {
    fun update(mapView: MapView) {
        val mapBox = mapView.mapboxMap

        // Each built-in style maps to a fixed style URI; a custom URI style yields null, so
        // buildStyle receives no fixed URI for it.
        val styleDeprecated = when (mapStyle) {
            MapStyle.DefaultMapStyle -> "mapbox://styles/example-account/cmn4g4ket00m901s9512lc03b"
            MapStyle.EmptyMapStyle -> "mapbox://styles/example-account/cmgqazozk00bc01sc07dmd0sd"
            is MapStyle.CustomUriStyle -> null
        }

        mapBox.loadStyle(
            AppUtils.buildStyle(
                styleDeprecated = styleDeprecated,
                action = MapStyleAction(context, fragment, mapStyle),
            ),
            StyleSourcesUpdater(mapView, fragment, mapStyle),
        )

        // The empty map style uses its own location puck icon.
        mapView.location.locationPuck = LocationPuck2D(
            topImage = ImageHolder.from(if (mapStyle == MapStyle.EmptyMapStyle) 2131232581 else 2131232580),
            scaleExpression = Expression.interpolate {
                linear()
                zoom()
                // The scale grows linearly with zoom from 1.4 at zoom 0 to 1.8 at zoom 20, so at
                // zoom 10 it is 1.6; the expression is passed as JSON.
                stop {
                    literal(0.0)
                    literal(1.4)
                }
                stop {
                    literal(20.0)
                    literal(1.8)
                }
            }.toJson(),
        )
    }
}

/*
 * Creates a MapView, publishes its MapboxMap through mapState, and starts loading the streets
 * style, with PolygonStyleLoader running once the style has loaded.
 */
package app.activityscore.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import activityscore2.FastTrackAreas
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

class MapViewFactory(
    val mapState: MutableState<MapboxMap?>,
    val fastTrackAreas: FastTrackAreas?,
    val context: Context,
    val cameraState: MutableState<*>,
    val onAreaSelected: (String) -> Unit,
) : (Context) -> MapView {
    override fun invoke(ctx: Context): MapView {
        val mapView = MapView(ctx)
        mapState.value = mapView.getMapboxMap()
        // The view is built with the invoked ctx, while the loader receives the constructor's
        // context.
        mapView.getMapboxMap().loadStyle(
            "mapbox://styles/mapbox/streets-v12",
            PolygonStyleLoader(fastTrackAreas, mapView, context, cameraState, onAreaSelected),
        )
        return mapView
    }
}

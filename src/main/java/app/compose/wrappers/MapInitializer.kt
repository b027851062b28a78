/*
 * Builds the map for a ride: invoke loads the streets style, adds start and end markers, positions
 * the camera, and returns the same MapView it was given. The context argument is not used; markers
 * receive mapView.context instead. The marker manager and flags are shared holders passed on to
 * StyleLoadedListener and addPointMarker.
 */
package app.compose.wrappers

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import app.talvivia.viewmodel.TalviViaViewModel.LocationTrackingState
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import kotlin.jvm.internal.Ref

class MapInitializer(
    val mapView: MapView,
    val state: LocationTrackingState,
    val markerManager: Ref.ObjectRef<PointAnnotationManager>,
    val styleLoaded: MutableState<Boolean>,
    val markerClickState: MutableState<Boolean>,
    val cameraState: MutableState<Boolean>,
    val zoomEnabled: Ref.ObjectRef<MutableState<Boolean>>,
) : Function1<Context, View> {
    override fun invoke(context: Context): View {
        mapView.getMapboxMap().loadStyleUri(
            "mapbox://styles/mapbox/streets-v12",
            StyleLoadedListener(markerManager, styleLoaded, mapView),
        )
        val rideInfo = state.rideStartEndDetails
        // Both markers are requested even when rideInfo is null, in which case each point passed
        // is null.
        listOf(
            rideInfo?.startPoint to 1,
            rideInfo?.endPoint to 2,
        ).forEach { (point, drawable) ->
            addPointMarker(mapView, point, drawable, styleLoaded, mapView.context, markerClickState, cameraState)
        }

        val point =
            if (rideInfo?.endPoint != null) {
                rideInfo.endPoint
            } else {
                rideInfo?.startPoint
            }
        // Keeps the current camera zoom when the holder's flag is true; otherwise falls back to
        // 11.0.
        val zoom = if (zoomEnabled.element.value) mapView.getMapboxMap().cameraState.zoom else 11.0
        val reset =
            CameraOptions.Builder()
                .center(point)
                .zoom(zoom)
                .build()
        // The camera moves only when the ride has ended or there is no live vehicle data; during a
        // live ride the view stays as it is.
        when {
            state.rideEnded -> mapView.getMapboxMap().setCamera(reset)
            state.liveVehicleData == null -> mapView.getMapboxMap().setCamera(reset)
            else -> {
                // No operation
            }
        }

        return mapView
    }
}

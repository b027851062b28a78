package app.activityscore.ui

import annotation.MapAnnotation
import annotation.OnAnnotationClickListener
import app.format.PointAnnotation
import app.mapcamera.MapCameraAction
import com.mapbox.geojson.Polygon
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView

class PolygonClickListener(
    val marker: PointAnnotation,
    val mapView: MapView,
    val polygon: Polygon,
    val onClick: (String) -> Unit,
    val text: String,
) : OnAnnotationClickListener {

    /**
     * Zooms to the polygon and reports its label when [marker] is clicked.
     *
     * @return true if the clicked annotation is [marker], false otherwise
     */
    override fun onAnnotationClick(annotation: MapAnnotation): Boolean {
        // Any other marker returns false here, leaving the click to its own listener.
        if ((annotation as PointAnnotation) != marker) return false
        val options = CameraOptions.Builder().build()
        mapView.getMapboxMap().cameraForCoordinates(
            polygon.coordinates().flatten(),
            options,
            EdgeInsets(300.0, 300.0, 300.0, 300.0),
            null,
            null,
            MapCameraAction(mapView, 1),
        )
        // The label is reported only after the camera request is issued.
        onClick(text)
        return true
    }
}

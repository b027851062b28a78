package mapscreen

import androidx.lifecycle.Observer
import app.helpers.AppUtils.toPoint
import app.map.vehicle.CameraUpdate
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import io.bratavo.mapbox.map.VoiMapComposeFragment

/**
 * Moves the home map's camera to each camera update of the map's view model; an update's unset
 * fields keep the camera's current values, and an empty update leaves the camera where it is.
 */
class CameraAnimationObserver(
    private val mapView: MapView,
    private val fragment: VoiMapComposeFragment,
) : Observer<CameraUpdate?> {
    override fun onChanged(value: CameraUpdate?) {
        val update = value as? CameraUpdate.AnimateCamera ?: return
        val padding = update.cameraPadding?.let {
            EdgeInsets((it.top ?: 0).toDouble(), (it.left ?: 0).toDouble(), (it.bottom ?: 0).toDouble(), (it.right ?: 0).toDouble())
        }
        mapView.mapboxMap.setCamera(
            CameraOptions.Builder().center(update.target?.toPoint()).zoom(update.zoomLevel).padding(padding).build(),
        )
    }
}

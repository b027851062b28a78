/*
 * Centers the camera once, at zoom 16, on the first reported location-indicator position, by
 * posting an animate update to the view model.
 */
package app.lambdas2

import app.helpers.AppUtils.toLatLng
import app.map.vehicle.CameraUpdate
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import io.bratavo.mapbox.map.VoiMapComposeFragment

/** Centers the camera on the first reported point only. */
class MapClickListener(val fragment: VoiMapComposeFragment) : OnIndicatorPositionChangedListener {
  override fun onIndicatorPositionChanged(point: Point) {
    val viewModel = fragment.viewModel
    if (!viewModel.initialCameraSet) {
      val update = CameraUpdate.AnimateCamera(point.toLatLng(), 16.0)
      viewModel.cameraUpdateLive.value = update
      // Set after posting, so later position changes return without moving the camera.
      viewModel.initialCameraSet = true
    }
  }
}

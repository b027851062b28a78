package app.lambdas2

import app.helpers.AppUtils
import app.map.vehicle.CameraUpdate
import com.mapbox.geojson.Point
import io.bratavo.mapbox.map.VoiMapComposeFragment

/** Centers the camera on the first reported point only. */
class MapClickListener(val fragment: VoiMapComposeFragment) : Mg.C_2 {
  override fun a(point: Point) {
    val viewModel = fragment.viewModel
    // The flag limits this to the first point; later points never move the camera.
    if (!viewModel.initialCameraSet) {
      val update = CameraUpdate.AnimateCamera(AppUtils.toLocation(point), 16.0)
      viewModel.cameraUpdateLive.value = update
      viewModel.initialCameraSet = true
    }
  }
}

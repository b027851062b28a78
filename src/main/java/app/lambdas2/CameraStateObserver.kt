/*
 * Moves the map camera in response to observed camera updates, acting only on animate-camera
 * actions. While the map view is still invisible, an update with a location sets the camera
 * directly at zoom 16 and makes the view visible. Otherwise it builds camera options from the
 * action's location, zoom, an optional north bearing and per-side padding merged with the current
 * padding, and passes them to zg.m_2.a.
 */
package app.lambdas2

import android.view.View
import androidx.lifecycle.Observer
import app.helpers.AppUtils
import app.map.vehicle.CameraUpdate
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import io.bratavo.mapbox.map.VoiMapComposeFragment

/** Moves the map camera for each camera update. */
class CameraStateObserver(val mapView: MapView, val fragment: VoiMapComposeFragment) : Observer<Any?> {
  override fun onChanged(o: Any?) {
          // The observed value must be a CameraUpdate or null; null then fails the check below and
          // is ignored.
          val action: CameraUpdate? = o as CameraUpdate?
          if (action !is CameraUpdate.AnimateCamera) return
          val mapboxMap = mapView.mapboxMap
          val location = action.location
          // A still hidden map jumps straight to the target and is then shown
          if (mapView.visibility == View.INVISIBLE && location != null) {
              val options = CameraOptions.Builder().center(AppUtils.toPoint(location)).zoom(16.0).build()
              mapboxMap.setCamera(options)
              mapView.visibility = View.VISIBLE
              return
          }
          fragment.viewModel
          val cameraState = mapboxMap.cameraState
          val builder = CameraOptions.Builder()
          val target = action.location
          // A null location leaves the center null, so the center is not part of the built
          // options.
          builder.center(if (target != null) AppUtils.toPoint(target) else null)
          builder.zoom(action.zoom)
          // Only a North bearing sets an explicit bearing of 0; any other bearing is left out of
          // the options.
          if (action.bearing is CameraUpdate.Bearing.North) {
              builder.bearing(0.0)
          }
          val padding = action.padding
          // Sides left out of the update keep the current padding
          val insets = if (padding != null) {
              // With only top = 40 given and current insets of 10 on each side, the result is top
              // 40.0 and 10.0 for left, bottom and right.
              val current = cameraState.padding
              EdgeInsets(
                  padding.top?.toDouble() ?: current.top,
                  padding.left?.toDouble() ?: current.left,
                  padding.bottom?.toDouble() ?: current.bottom,
                  padding.right?.toDouble() ?: current.right
              )
          } else null
          // Null insets when the action carries no padding at all.
          builder.padding(insets)
          val options = builder.build()
          zg.m_2.a(mapboxMap, options, null, 6)
  }
}

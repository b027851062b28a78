package io.bratavo.mapbox.map

import com.mapbox.maps.plugin.gestures.OnMoveListener

/**
 * A rider who moves the home map first keeps it there: the first location fix no longer
 * centres the camera (see app.lambdas2.MapClickListener).
 */
class MapMoveListener(private val fragment: VoiMapComposeFragment) : OnMoveListener {
    override fun onMoveBegin() {
        fragment.viewModel.initialCameraSet = true
    }

    override fun onMove(): Boolean = false

    override fun onMoveEnd() = Unit
}

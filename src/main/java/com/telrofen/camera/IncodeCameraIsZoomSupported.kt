/*
 * Reports zoom as supported only when the current zoom state has a maximum ratio strictly above
 * its minimum.
 */
package com.telrofen.camera

import com.telrofen.camera.IncodeCamera.InstanceHolder

internal object IncodeCameraIsZoomSupported : Function1<InstanceHolder, Boolean> {
    override operator fun invoke(value: InstanceHolder): Boolean {
        val zoomState = value.cameraInfo.zoomState.value
        return if (zoomState != null) {
            zoomState.maxZoomRatio > zoomState.minZoomRatio
        } else {
            false
        }
    }
}

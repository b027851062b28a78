/*
 * Zooms to the reported maximum ratio and blocks until it is applied; a missing zoom state throws
 * NullPointerException.
 */
package com.telrofen.camera

import com.telrofen.camera.IncodeCamera.InstanceHolder

internal object IncodeCameraZoomCameraToMax : Function1<InstanceHolder, Void?> {
    override operator fun invoke(value: InstanceHolder): Void? {
        val zoomState = value.cameraInfo.zoomState.value!!
        return value.cameraControl.setZoomRatio(zoomState.maxZoomRatio).get()
    }
}

/*
 * Sets the zoom ratio back to 1.0 and blocks until the returned future completes.
 */
package com.telrofen.camera

import com.telrofen.camera.IncodeCamera.InstanceHolder

internal object IncodeCameraResetCameraZoom : Function1<InstanceHolder, Void?> {
    override operator fun invoke(value: InstanceHolder): Void? = value.cameraControl.setZoomRatio(1.0f).get()
}

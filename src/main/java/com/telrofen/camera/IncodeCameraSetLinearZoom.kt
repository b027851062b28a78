/*
 * Applies the stored linear zoom value through camera control, blocking the caller until the
 * future completes.
 */
package com.telrofen.camera

import com.telrofen.camera.IncodeCamera.InstanceHolder

internal class IncodeCameraSetLinearZoom(val linearZoom: Float) : Function1<InstanceHolder, Void?> {
    override operator fun invoke(value: InstanceHolder): Void? = value.cameraControl.setLinearZoom(linearZoom).get()
}

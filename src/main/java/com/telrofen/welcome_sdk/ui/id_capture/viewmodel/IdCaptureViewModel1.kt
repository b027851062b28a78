/*
 * Singleton one-argument function that, given any camera, calls its zoomCameraToMax and returns
 * Unit.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.IncodeCamera
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel1 : Lambda<Unit>(1), (IncodeCamera<*>) -> Unit {
    fun zoomToMax(camera: IncodeCamera<*>) {
        camera.zoomCameraToMax()
    }

    override fun invoke(p1: IncodeCamera<*>): Unit = zoomToMax(p1)
}

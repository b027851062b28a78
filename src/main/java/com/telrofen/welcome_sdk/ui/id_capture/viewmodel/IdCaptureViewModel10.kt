/*
 * Singleton one-argument function that, given any camera, calls its resetCameraZoom and returns
 * Unit.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.IncodeCamera
import kotlin.jvm.internal.Lambda

internal object IdCaptureViewModel10 : Lambda<Unit>(1), (IncodeCamera<*>) -> Unit {
    fun resetZoom(camera: IncodeCamera<*>) {
        camera.resetCameraZoom()
    }

    override fun invoke(p1: IncodeCamera<*>): Unit = resetZoom(p1)
}

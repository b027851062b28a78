/*
 * Stateless function object that sets any given camera to its maximum zoom.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.camera.IncodeCamera

internal object ZoomToMax : (IncodeCamera<*>) -> Unit {
    override operator fun invoke(camera: IncodeCamera<*>) {
        camera.setMaxZoom()
    }
}

/*
 * Stateless function object that resets zoom on any camera it is given.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.viewmodel

import com.telrofen.camera.IncodeCamera

internal object ResetZoom : (IncodeCamera<*>) -> Unit {
    override operator fun invoke(camera: IncodeCamera<*>) {
        camera.resetZoom()
    }
}

/*
 * Camera action that sets exposure compensation to the camera's maximum; as a data object it is
 * one shared, stateless instance.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.IncodeCamera

internal data object MaxExposureAction : (IncodeCamera<*>) -> Unit {
    override fun invoke(camera: IncodeCamera<*>) {
        applyMaxExposure(camera)
    }

    private fun applyMaxExposure(camera: IncodeCamera<*>) {
        camera.setMaxExposureCompensation()
    }
}

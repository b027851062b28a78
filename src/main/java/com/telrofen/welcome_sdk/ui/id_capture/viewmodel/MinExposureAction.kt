/*
 * Camera action that sets exposure compensation to the camera's minimum; as a data object it is
 * one shared, stateless instance.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.IncodeCamera

internal data object MinExposureAction : (IncodeCamera<*>) -> Unit {
    override fun invoke(camera: IncodeCamera<*>) {
        applyMinExposure(camera)
    }

    private fun applyMinExposure(camera: IncodeCamera<*>) {
        camera.setMinExposureCompensation()
    }
}

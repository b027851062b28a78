/*
 * Camera action that holds one exposure value and applies it to whichever camera it is invoked on,
 * so one instance can be reused.
 */
package com.telrofen.welcome_sdk.ui.id_capture.viewmodel

import com.telrofen.camera.IncodeCamera

internal class SetExposureAction(private val exposure: Int) : (IncodeCamera<*>) -> Unit {
    override fun invoke(camera: IncodeCamera<*>) {
        applyExposure(camera)
    }

    private fun applyExposure(camera: IncodeCamera<*>) {
        camera.setExposure(exposure)
    }
}
